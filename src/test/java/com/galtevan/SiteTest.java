/*
 * Base for the integration tests: boots the full Spring context with MockMvc, exposes the four
 * repositories for setup and checks, and posts articles through the REST API.
 */
package com.galtevan;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.galtevan.repo.ArticleRepo;
import com.galtevan.repo.CommentRepo;
import com.galtevan.repo.TagRepo;
import com.galtevan.repo.TopicRepo;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The whole program on an empty in-memory H2 for each test; the key from the test properties.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class SiteTest {
    /**
     * Must equal the API key the application reads in tests; every helper sends it in the "string"
     * header.
     */
    static final String KEY = "test-key";

    @Autowired
    MockMvc mvc;
    @Autowired
    ArticleRepo articleRepo;
    @Autowired
    CommentRepo commentRepo;
    @Autowired
    TagRepo tagRepo;
    @Autowired
    TopicRepo topicRepo;

    @BeforeEach
    void emptyDatabase() {
        // Comments go first because they reference articles, and articles go before tags because
        // the article side owns the tag join rows.
        commentRepo.deleteAll();
        articleRepo.deleteAll();
        tagRepo.deleteAll();
        topicRepo.deleteAll();
    }

    /**
     * Each article gets one tag titled bitcoin; the response must be 200 even for a wrong key, and
     * the values are pasted into the JSON unescaped.
     */
    void postArticle(String key, String id, String chapter, String title, String text) throws Exception {
        mvc.perform(post("/api/article").header("string", key).contentType(MediaType.APPLICATION_JSON)
                        .content("""
                                {"id": "%s", "chapter": "%s", "title": "%s", "text": "%s",
                                 "tags": [{"title": "bitcoin"}]}""".formatted(id, chapter, title, text)))
                .andExpect(status().isOk());
    }
}
