/*
 * Exposes topics as JSON under /api/topic, guarded like the article endpoints: the "string" header
 * goes to Validator, and only a match lets a posted Topic be stored through TopicService or the
 * full list be returned.
 */
package com.galtevan.web.rest;

import com.galtevan.repo.domain.Topic;
import com.galtevan.service.TopicService;
import com.galtevan.web.Validator;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/topic")
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class TopicResource {
    Validator validator;
    TopicService topicService;

    @PostMapping
    public void addTopics(@RequestBody Topic topic, @RequestHeader("string") String key) {
        if (validator.validate(key)) {
            // A failed check skips this call and still returns an empty success response.
            topicService.addTopics(topic);
        }
    }

    @GetMapping
    public List<Topic> getAllTopics(@RequestHeader("string") String key) {
        if (validator.validate(key)) {
            return topicService.getAll();
        }

        // A failed check yields an empty list rather than an error status.
        return new ArrayList<>();
    }
}
