package com.galtevan.web.dto;

import lombok.Data;

/**
 * The fields of the comment form posted to /comment.
 */
@Data
public class CommentForm {
    private String articleId;
    private String author;
    private String comment;
}
