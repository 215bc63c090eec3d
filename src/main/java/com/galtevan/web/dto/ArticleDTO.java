/*
 * Mirrors Article's fields and adds firstSentence, which Article does not store; tags and comments
 * are the entity types themselves.
 */
package com.galtevan.web.dto;

import com.galtevan.repo.domain.Chapter;
import com.galtevan.repo.domain.Comment;
import com.galtevan.repo.domain.Tag;

import java.time.Instant;
import java.util.List;

import lombok.Data;

@Data
public class ArticleDTO {
    private String id;
    private Chapter chapter;
    private List<Tag> tags;
    private String title;
    private String text;
    private int views;
    private int likes;
    private String keywords;
    private List<Comment> comments;
    private Instant lastModified;
    private String firstSentence;
}
