/*
 * Keeps tags unique by title. save returns the stored tag with the same title, or inserts a new
 * Tag built from that title alone, ignoring the argument's other fields. saveAll applies save to
 * each tag in order.
 */
package com.galtevan.service;

import com.galtevan.repo.TagRepo;
import com.galtevan.repo.domain.Tag;

import jakarta.transaction.Transactional;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@Transactional
@RequiredArgsConstructor
public class TransactionalTagService implements TagService {
    private final TagRepo tagRepo;

    @Override
    public void saveAll(List<Tag> tags) {
        for (Tag tag : tags) {
            save(tag);
        }
    }

    @Override
    public Optional<Tag> findByTitle(String title) {
        return tagRepo.findByTitle(title);
    }

    @Override
    public Tag save(Tag tag) {
        return tagRepo.findByTitle(tag.getTitle())
                .orElseGet(() -> tagRepo.save(new Tag(tag.getTitle()))
        );
    }
}
