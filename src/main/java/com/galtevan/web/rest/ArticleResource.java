/*
 * Exposes articles as JSON under /api/article. Both endpoints read the "string" header and pass it
 * to Validator; only a match lets the call reach ArticleService, to save the posted article or
 * return all articles. A request without the header is rejected by Spring before the handler runs.
 */
package com.galtevan.web.rest;

import com.galtevan.repo.domain.Article;
import com.galtevan.service.ArticleService;
import com.galtevan.web.Validator;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/article")
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class ArticleResource {
    Validator validator;
    ArticleService articleService;

    /**
     * The key comes in the required header "string". A value that fails
     * validation is ignored silently and still gets an empty success response.
     */
    @PostMapping
    public void addArticle(@RequestBody Article article, @RequestHeader("string") String key) {
        if (validator.validate(key)) {
            articleService.save(article);
        }
    }

    @GetMapping
    public List<Article> getAllArticles(@RequestHeader("string") String key) {
        if (validator.validate(key)) {
            return articleService.getAll();
        }
        // A failed check returns an empty list with a success status, the same reply as when no
        // articles exist.
        return new ArrayList<>();
    }
}
