/*
 * Checks the trimming pass of TransactionalCommentService: masked comments are dropped before
 * counting, then each article keeps only its twenty newest comments.
 */
package com.galtevan;

import static org.assertj.core.api.Assertions.assertThat;

import com.galtevan.repo.domain.Article;
import com.galtevan.repo.domain.Chapter;
import com.galtevan.repo.domain.Comment;
import com.galtevan.service.TransactionalCommentService;

import java.time.Instant;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CommentTrimmingTest extends SiteTest {
    @Autowired
    TransactionalCommentService commentService;

    @Test
    void maskedCommentsGoFirstThenOnlyTheTwentyNewestStay() {
        Article crowded = article("crowded");
        Article full = article("full");
        // Each comment's date is start plus its index in seconds, so a higher index means a newer
        // comment.
        Instant start = Instant.parse("2026-01-01T00:00:00Z");
        // Comments 23 and 24 hold links and are stored masked.
        IntStream.range(0, 25).forEach(i -> comment(crowded, "c" + i, i < 23 ? "fine" : "http://spam", start.plusSeconds(i)));
        IntStream.range(0, 20).forEach(i -> comment(full, "f" + i, "fine", start.plusSeconds(i)));

        // Trace for crowded: 25 comments, the 2 masked ones go, 23 remain, then the 3 oldest (c0
        // to c2) go, leaving c3 to c22; full has exactly 20 and keeps them all.
        commentService.checkCommentsAmount();

        assertThat(commentRepo.findAllByArticleId("crowded")).extracting(Comment::getAuthor)
                .containsExactlyInAnyOrderElementsOf(IntStream.range(3, 23).mapToObj(i -> "c" + i).toList());
        assertThat(commentRepo.findAllByArticleId("full")).hasSize(20);
    }

    /**
     * Articles are saved first so the comments created below reference a stored row.
     */
    private Article article(String id) {
        Article article = new Article();
        article.setId(id);
        article.setChapter(Chapter.CRYPTO);
        return articleRepo.save(article);
    }

    private void comment(Article article, String author, String text, Instant date) {
        Comment comment = new Comment();
        comment.setArticle(article);
        comment.setAuthor(author);
        comment.setComment(text);
        comment.setDate(date);
        commentService.save(comment);
    }
}
