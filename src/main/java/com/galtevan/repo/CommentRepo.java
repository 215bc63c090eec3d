/*
 * Spring Data repository for comments keyed by Long id, with a derived lookup of one article's
 * comments.
 */
package com.galtevan.repo;

import com.galtevan.repo.domain.Comment;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CommentRepo extends JpaRepository<Comment, Long> {
    List<Comment> findAllByArticleId(String articleId);
}
