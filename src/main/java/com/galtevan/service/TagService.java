/*
 * Contract for looking up tags by title and saving them.
 */
package com.galtevan.service;

import com.galtevan.repo.domain.Tag;

import java.util.List;
import java.util.Optional;

public interface TagService {
    void saveAll(List<Tag> tags);
    Optional<Tag> findByTitle(String title);
    Tag save(Tag tag);
}
