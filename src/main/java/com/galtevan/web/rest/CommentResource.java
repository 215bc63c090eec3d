/*
 * Binds a REST controller to the /api/comments base path, with the article and comment services
 * supplied through the Lombok-generated constructor as private final fields.
 */
package com.galtevan.web.rest;

import com.galtevan.service.ArticleService;
import com.galtevan.service.CommentService;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/comments")
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class CommentResource {
    ArticleService articleService;
    CommentService commentService;


}
