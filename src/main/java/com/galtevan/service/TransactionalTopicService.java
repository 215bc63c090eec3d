/*
 * Maintains one topic list per chapter. Adding merges the stored topics into the incoming object
 * before saving. Lookup falls back to Topic.empty() instead of returning null.
 */
package com.galtevan.service;

import com.galtevan.repo.TopicRepo;
import com.galtevan.repo.domain.Chapter;
import com.galtevan.repo.domain.Topic;

import jakarta.transaction.Transactional;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@Transactional
@RequiredArgsConstructor
public class TransactionalTopicService implements TopicService {
    private final TopicRepo topicRepo;

    @Override
    public void addTopics(Topic topic) {
        Optional<Topic> existingTopic = topicRepo.findById(topic.getId());
        // The merged object replaces the row with the same chapter id on save.
        existingTopic.ifPresent(value -> topic.addTopics(value.getTopics()));
        topicRepo.save(topic);
    }

    @Override
    public Topic getById(Chapter id) {
        return topicRepo.findById(id)
                .orElse(Topic.empty());
    }

    @Override
    public List<Topic> getAll() {
        return topicRepo.findAll();
    }
}
