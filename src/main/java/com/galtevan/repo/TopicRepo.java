/*
 * Spring Data repository for topics keyed by Chapter, so each chapter has at most one Topic row.
 */
package com.galtevan.repo;

import com.galtevan.repo.domain.Chapter;
import com.galtevan.repo.domain.Topic;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TopicRepo extends JpaRepository<Topic, Chapter> {
}
