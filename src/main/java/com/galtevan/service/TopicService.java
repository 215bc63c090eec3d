/*
 * Contract for merging, reading and listing per-chapter topic lists.
 */
package com.galtevan.service;

import com.galtevan.repo.domain.Chapter;
import com.galtevan.repo.domain.Topic;

import java.util.List;

public interface TopicService {
    void addTopics(Topic topic);
    Topic getById(Chapter id);
    List<Topic> getAll();
}
