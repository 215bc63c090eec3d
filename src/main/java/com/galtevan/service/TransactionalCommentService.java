/*
 * Stores comments after masking suspect text, and trims long threads once at startup through init.
 * Saving replaces an author or body that holds a link or a listed word with fixed text. The
 * startup pass finds articles with more than 20 comments and deletes those carrying the fixed
 * text. It then cuts any thread still above 20 to its newest 20. The fixed strings also serve as
 * the markers for that cleanup.
 */
package com.galtevan.service;

import com.galtevan.repo.CommentRepo;
import com.galtevan.repo.domain.Comment;

import jakarta.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@RequiredArgsConstructor
public class TransactionalCommentService implements CommentService {
    private final CommentRepo commentRepo;
    private final String EDITED_AUTHOR = "Beautiful pink unicorn";
    private final String EDITED_COMMENT = "Edited comment: Author really meant that article and other comments were beautiful. :)";

    @Override
    public void save(Comment comment) {
        // Author and body are checked separately, so one can be replaced while the other keeps its
        // text.
        if(checkIfCommentIsBad(comment.getAuthor())) {
            comment.setAuthor(EDITED_AUTHOR);
        }
        if(checkIfCommentIsBad(comment.getComment())) {
            comment.setComment(EDITED_COMMENT);
        }
        commentRepo.save(comment);
    }

    private boolean checkIfCommentIsBad(String toCheck) {
        // Matching is case-sensitive: a lowercase word needs a space on both sides, a capitalised
        // one only after it.
        if(toCheck.contains("http://") || toCheck.contains("https://")) {
            return true;
        } else if(toCheck.contains(" ass ") || toCheck.contains("Ass ")) {
            return true;
        } else if(toCheck.contains(" fuck ") || toCheck.contains("Fuck ")) {
            return true;
        } else if(toCheck.contains(" asshole ") || toCheck.contains("Asshole ")) {
            return true;
        } else {
            return false;
        }
    }

    @PostConstruct
    public void init() {
        checkCommentsAmount();
    }

    public void checkCommentsAmount() {
        List<Comment> all = commentRepo.findAll();
        List<String> articleIds = new ArrayList<String>(all.stream()
                .map(c -> c.getArticle().getId())
                .collect(Collectors.toSet())
        );

        List<String> toReduceComments = new ArrayList<>();
        for (String id : articleIds) {
            int size = all.stream()
                    .filter(c -> c.getArticle().getId().equals(id))
                    .toList()
                    .size();
            // Only threads above 20 are touched; exactly 20 is left alone.
            if(size > 20) {
                toReduceComments.add(id);
            }
        }

        for (String toReduce : toReduceComments) {
            List<Comment> allBadCommentsByArticle = commentRepo.findAllByArticleId(toReduce).stream()
                    .filter(c -> c.getAuthor().equals(EDITED_AUTHOR)
                            || c.getComment().equals(EDITED_COMMENT))
                    .toList();
            commentRepo.deleteAll(allBadCommentsByArticle);
        }

        for (String toReduce : toReduceComments) {
            // This keeps every comment unless both fields hold the fixed text. The count is taken
            // from a fresh read after the deletes above.
            List<Comment> goodArticleComments = commentRepo.findAllByArticleId(toReduce).stream()
                    .filter(c -> !c.getAuthor().equals(EDITED_AUTHOR)
                            || !c.getComment().equals(EDITED_COMMENT))
                    .toList();

            // A thread of 23 comments here loses its three oldest.
            if(goodArticleComments.size() > 20) {
                List<Comment> allCommentsByArticle = commentRepo.findAllByArticleId(toReduce).stream()
                        .sorted(Comparator.comparing(Comment::getDate).reversed())
                        .toList();
                // Sorted newest first, so indices 0 to 19 survive: the 20 newest are kept and the
                // rest are deleted.
                commentRepo.deleteAll(allCommentsByArticle.subList(20, allCommentsByArticle.size()));
            }

        }
    }
}
