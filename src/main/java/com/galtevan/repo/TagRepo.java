/*
 * Spring Data repository for tags keyed by Long id, looked up by exact title so services can reuse
 * stored tags.
 */
package com.galtevan.repo;

import com.galtevan.repo.domain.Tag;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TagRepo extends JpaRepository<Tag, Long> {
    boolean existsByTitle(String title);
    Optional<Tag> findByTitle(String title);
}
