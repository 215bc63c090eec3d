/*
 * Spring Data repository for articles keyed by String id, with finders derived from their names
 * that filter by chapter.
 */
package com.galtevan.repo;

import com.galtevan.repo.domain.Article;
import com.galtevan.repo.domain.Chapter;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ArticleRepo extends JpaRepository<Article, String> {
    List<Article> findAllByChapter(Chapter chapter);
    Long countByChapter(Chapter chapter);
}
