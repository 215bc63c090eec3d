/*
 * Copies Article entities field by field into ArticleDTOs for the views, adding a firstSentence
 * preview cut from the text.
 */
package com.galtevan.web;

import com.galtevan.repo.domain.Article;
import com.galtevan.web.dto.ArticleDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class WebMapper {
    /**
     * Keeps input order; an empty list gives an empty list.
     */
    public List<ArticleDTO> toArticleDtos(final List<Article> articles) {
        List<ArticleDTO> dtos = new ArrayList<>();
        for (Article article : articles) {
            dtos.add(toArticleDto(article));
        }

        return dtos;
    }

    public ArticleDTO toArticleDto(final Article article) {
        ArticleDTO dto = new ArticleDTO();
        dto.setId(article.getId());
        dto.setChapter(article.getChapter());
        dto.setTags(article.getTags());
        dto.setTitle(article.getTitle());
        dto.setText(article.getText());
        dto.setViews(article.getViews());
        dto.setLikes(article.getLikes());
        dto.setKeywords(article.getKeywords());
        dto.setComments(article.getComments());
        dto.setLastModified(article.getLastModified());
        // Splits on a period followed by a space: "Intro. More here." gives "Intro" without its
        // period, and text with no such pair is kept whole. The text must be non-null.
        dto.setFirstSentence(article.getText().split("\\. ")[0]);

        return dto;
    }
}
