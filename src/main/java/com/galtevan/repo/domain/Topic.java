package com.galtevan.repo.domain;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row per chapter. The topics are one string separated by comma plus space, such as "a, b, c".
 */
@Entity
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Topic {
    @Id
    @Enumerated(EnumType.STRING)
    private Chapter id;
    @Lob
    private String topics;

    public static Topic empty() {
        return new Topic(null, "");
    }

    /**
     * Appends the other topics after ", ". When one side is empty, the other stands alone.
     */
    public void addTopics(String otherTopics) {
        if (topics == null || topics.isEmpty()) {
            topics = otherTopics;
        } else if (otherTopics != null && !otherTopics.isEmpty()) {
            topics = topics + ", " + otherTopics;
        }
    }
}
