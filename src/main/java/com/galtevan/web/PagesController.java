/*
 * Serves the site's HTML pages through Spring MVC: each handler asks ArticleService for data,
 * fills the Model and returns a view name for the template engine. Every rendered page carries the
 * chapter list under "chapters". Articles for the index and article views pass through WebMapper
 * into DTOs, while the chapter page and nextArticles get what the service returns. addComment
 * saves through CommentService first, then builds the same model as articleById, so both render
 * the "article" view.
 */
package com.galtevan.web;

import com.galtevan.repo.domain.Article;
import com.galtevan.repo.domain.Comment;
import com.galtevan.service.ArticleService;
import com.galtevan.service.CommentService;
import com.galtevan.web.dto.ChapterDTO;
import com.galtevan.web.dto.CommentForm;

import java.time.Instant;
import java.util.List;
import java.util.Random;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.server.ResponseStatusException;

/**
 * Lombok generates a constructor taking all three fields, which Spring uses for injection, and
 * makes the fields private and final.
 */
@Controller
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class PagesController {
    ArticleService articleService;
    CommentService commentService;
    WebMapper webMapper;

    @GetMapping("/")
    public String index(Model model) {
        List<ChapterDTO> chapters = articleService.findAllUniqueChapters();
        List<Article> popularArticles = articleService.getMostPopularArticles();
        // Both lists are mapped to DTOs below, which also gives each article a firstSentence for
        // the template.
        List<Article> randomArticles = articleService.getRandomArticlesByChapters();

        model.addAttribute("chapters", chapters);
        model.addAttribute("randomArticles", webMapper.toArticleDtos(randomArticles));
        model.addAttribute("popularArticles", webMapper.toArticleDtos(popularArticles));
        return "index";
    }

    @GetMapping("/articles/{article-id}")
    public String articleById(final Model model, @PathVariable(name = "article-id") String articleId) {
        Article article = articleService.getById(articleId);
        List<ChapterDTO> chapters = articleService.findAllUniqueChapters();

        model.addAttribute("chapters", chapters);
        model.addAttribute("article", webMapper.toArticleDto(article));
        // Passed on as the service returns it, without WebMapper, unlike the main article.
        model.addAttribute("nextArticles", articleService.findNextRandomArticles(article));
        // image number in 1..10, a draw of 0 falls back to 1
        int random = new Random().nextInt(11);
        model.addAttribute("imageNumber", random > 0 ? random : 1);
        return "article";
    }

    @GetMapping("/articles/chapter/{chapter-name}")
    public String articlesByChapter(final Model model, @PathVariable(name = "chapter-name") String chapterName) {
        List<ChapterDTO> chapters = articleService.findAllUniqueChapters();
        List<Article> articles;
        // An IllegalArgumentException from the lookup joins the empty case below, so an unknown
        // name and a chapter without articles both end in 404.
        try {
            articles = articleService.findAllByChapterName(chapterName);
        } catch (IllegalArgumentException e) {
            articles = List.of(); // not a Chapter name
        }
        if (articles.isEmpty()) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND);
        }

        model.addAttribute("articles", articles);
        model.addAttribute("chapters", chapters);

        // The heading is taken from the first article; a chapter without articles was answered
        // with 404 above.
        model.addAttribute("chapter", articles.get(0).getChapter());
        return "articles-by-chapter";
    }

    /**
     * Renders the article view directly rather than redirecting. The model therefore carries
     * chapters, article, nextArticles and imageNumber, as articleById does.
     */
    @PostMapping("/comment")
    public String addComment(final CommentForm form, final Model model) {
        // The form is bound from request parameters; the article is looked up first so the comment
        // can be linked to it.
        Article article = articleService.getById(form.getArticleId());
        Comment comment = new Comment();
        comment.setAuthor(form.getAuthor());
        comment.setComment(form.getComment());
        // The timestamp comes from the server clock at save time, not from the form.
        comment.setDate(Instant.now());
        comment.setArticle(article);
        commentService.save(comment);
        List<ChapterDTO> chapters = articleService.findAllUniqueChapters();


        model.addAttribute("chapters", chapters);
        // The article is loaded again by id after the save rather than reusing the earlier
        // instance.
        model.addAttribute("article", webMapper.toArticleDto(articleService.getById(comment.getArticle().getId())));
        model.addAttribute("nextArticles", articleService.findNextRandomArticles(article));
        // Same 1..10 range as articleById: draws 0 and 1 both give 1.
        model.addAttribute("imageNumber", Math.max(new Random().nextInt(11), 1));
        return "article";
    }
}
