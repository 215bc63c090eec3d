/*
 * Contract for storing and fetching articles: by id, by chapter, by view count or at random, plus
 * chapter labels with article counts.
 */
package com.galtevan.service;

import com.galtevan.repo.domain.Article;
import com.galtevan.web.dto.ChapterDTO;

import java.util.List;

public interface ArticleService {
    Article save(Article article);
    Article getById(String id);
    List<Article> findAllByChapterName(String chapterName);
    List<ChapterDTO> findAllUniqueChapters();
    List<Article> getMostPopularArticles();
    List<Article> getAll();
    List<Article> findNextRandomArticles(Article currentArticle);
    List<Article> getRandomArticlesByChapters();
}
