/*
 * Contract for persisting a single comment on an article.
 */
package com.galtevan.service;

import com.galtevan.repo.domain.Comment;

public interface CommentService {
    void save(Comment comment);
}
