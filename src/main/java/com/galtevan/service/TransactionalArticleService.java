/*
 * Implements article storage and selection on ArticleRepo, with each public method in a
 * transaction. Saving swaps each tag for the stored tag of the same title through TagService, so
 * tag rows are shared between articles. Reading one article by id is also a write: it counts a
 * view, recomputes keywords and saves again. The selection methods load a whole chapter or the
 * whole table and work in memory.
 */
package com.galtevan.service;

import com.galtevan.repo.ArticleRepo;
import com.galtevan.repo.domain.Article;
import com.galtevan.repo.domain.Chapter;
import com.galtevan.repo.domain.Tag;
import com.galtevan.web.dto.ChapterDTO;

import jakarta.transaction.Transactional;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@Transactional
@RequiredArgsConstructor
public class TransactionalArticleService implements ArticleService {
    private final TagService tagService;
    private final ArticleRepo articleRepo;

    @Override
    public Article save(Article article) {
        // Only each incoming tag's title is used: it is replaced by the stored tag with that
        // title, created first if absent. An empty tag list ends as an empty list.
        ArrayList<Tag> tags = new ArrayList<>();
        if(article.getTags().size() > 0) {
            for (Tag tag : article.getTags()) {
                tags.add(tagService.findByTitle(tag.getTitle())
                        .orElseGet(() -> tagService.save(new Tag(tag.getTitle())))
                );
            }
        }
        article.setTags(tags);
        // Set only when missing, so later saves keep the existing timestamp unless the caller
        // supplied another.
        if(article.getLastModified() == null) {
            article.setLastModified(Instant.now());
        }
        return articleRepo.save(article);
    }

    @Override
    public Article getById(String id) {
        // A missing id raises a bare RuntimeException with no message.
        Article article = articleRepo.findById(id).orElseThrow(RuntimeException::new);
        // Each fetch counts one view and goes through save, so tags are re-resolved and the row is
        // written on every read.
        article.setViews(article.getViews() + 1);
        article.setKeywords(extractKeywords(article.getText()));
        return save(article);
    }

    @Override
    public List<ChapterDTO> findAllUniqueChapters() {
        // The set leaves one name per chapter that has articles. HashSet iteration order is not
        // fixed, so the returned order can vary.
        Set<String> uniqueChapters = articleRepo.findAll().stream()
                .map(a -> a.getChapter().name())
                .collect(Collectors.toSet());

        ArrayList<ChapterDTO> enhancedChapters = new ArrayList<>();
        for (String ch : uniqueChapters) {
            Long count = articleRepo.countByChapter(Chapter.valueOf(ch));
            // Five TECH articles give the label "TECH (5) ", trailing space included.
            enhancedChapters.add(new ChapterDTO(Chapter.valueOf(ch), ch + " (" + count + ") "));
        }
        return enhancedChapters;
    }

    @Override
    public List<Article> getMostPopularArticles() {
        // Loads every article and keeps the ten with most views, highest first. Fewer than ten
        // articles are returned in full.
        return articleRepo.findAll().stream()
                .sorted(Comparator.comparing(Article::getViews).reversed())
                .limit(10)
                .collect(Collectors.toList());
    }

    // Read-only, so the titles stripped below are not flushed to the stored articles.
    @Override
    @org.springframework.transaction.annotation.Transactional(readOnly = true)
    public List<Article> getAll() {
        List<Article> all = articleRepo.findAll();
        for (Article article : all) {
            article.setTitle(article.getTitle().replace("<h2>", "").replace("</h2>", ""));
        }
        return all;
    }

    @Override
    @org.springframework.transaction.annotation.Transactional(readOnly = true)
    public List<Article> findNextRandomArticles(Article currentArticle) {
        List<Article> articlesByChapter = articleRepo.findAllByChapter(currentArticle.getChapter());
        // Chapters with fewer than four articles are returned whole, with the current article
        // included and titles left as stored.
        if(articlesByChapter.size() < 4) {
            return articlesByChapter;
        }
        articlesByChapter.remove(currentArticle);

        ArrayList<Article> randomArticles = new ArrayList<>();

        // Each pick is independent, so the same article can appear more than once. The stripped
        // titles are not stored, as the transaction is read-only.
        Article article1 = articlesByChapter.get(new Random().nextInt(articlesByChapter.size()));
        article1.setTitle(article1.getTitle().replace("<h2>", "").replace("</h2>", ""));
        randomArticles.add(article1);

        Article article2 = articlesByChapter.get(new Random().nextInt(articlesByChapter.size()));
        article2.setTitle(article2.getTitle().replace("<h2>", "").replace("</h2>", ""));
        randomArticles.add(article2);

        Article article3 = articlesByChapter.get(new Random().nextInt(articlesByChapter.size()));
        article3.setTitle(article3.getTitle().replace("<h2>", "").replace("</h2>", ""));
        randomArticles.add(article3);

        // Two more picks are made only when more than 20 articles remain, so the result holds
        // three or five entries.
        if(articlesByChapter.size() > 20) {
            Article article4 = articlesByChapter.get(new Random().nextInt(articlesByChapter.size()));
            article4.setTitle(article4.getTitle().replace("<h2>", "").replace("</h2>", ""));
            randomArticles.add(article4);

            Article article5 = articlesByChapter.get(new Random().nextInt(articlesByChapter.size()));
            article5.setTitle(article5.getTitle().replace("<h2>", "").replace("</h2>", ""));
            randomArticles.add(article5);
        }

        return randomArticles;
    }

    @Override
    public List<Article> getRandomArticlesByChapters() {
        ArrayList<Article> randomArticles = new ArrayList<>();
        // Takes one uniformly random article per chapter that has articles.
        for (ChapterDTO chapter : findAllUniqueChapters()) {
            List<Article> allByChapterName = findAllByChapterName(chapter.getChapter().name());
            int random = new Random().nextInt(allByChapterName.size());
            randomArticles.add(allByChapterName.get(random));
        }
        return randomArticles;
    }

    @Override
    public List<Article> findAllByChapterName(String chapterName) {
        // valueOf needs the exact constant name: "CRYPTO" works, while "crypto" throws
        // IllegalArgumentException.
        return articleRepo.findAllByChapter(Chapter.valueOf(chapterName));
    }

    /**
     * Lowercases the text, splits on runs of non-word characters and counts words longer than
     * three characters. It then joins the ten most frequent with ", ". For "Bitcoin rose; bitcoin
     * fell", bitcoin counts 2, giving "bitcoin, rose, fell", where rose and fell may come in
     * either order.
     */
    private String extractKeywords(String text) {
        Map<String, Integer> wordFrequency = new HashMap<>();
        String[] words = text.toLowerCase().split("\\W+");

        for (String word : words) {
            if (word.length() > 3) {
                wordFrequency.merge(word, 1, Integer::sum);
            }
        }
        List<String> keywordsAsList = wordFrequency.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(10)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());

        StringBuilder keywords = new StringBuilder();
        if (keywordsAsList.size() > 0) {
            keywords.append(keywordsAsList.get(0));
            for (int i = 1; i < keywordsAsList.size(); i++) {
                keywords.append(", ").append(keywordsAsList.get(i));
            }
        }
        return keywords.toString();
    }
}
