/*
 * Exercises the key-guarded JSON API for articles and topics: with the key in the "string" header,
 * writes and reads take effect; with a wrong key, writes are ignored and reads return an empty
 * list.
 */
package com.galtevan;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.notNullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.galtevan.repo.domain.Chapter;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class RestApiTest extends SiteTest {

    @Test
    void articlesAreSavedWithSharedTagsAndListedOnlyWithTheKey() throws Exception {
        postArticle(KEY, "a1", "CRYPTO", "Halving", "Rewards halve.");
        postArticle(KEY, "a2", "TECH", "Chips", "Chips shrink.");
        // postArticle still expects 200 here, so a wrong key is refused silently rather than with
        // an error status.
        postArticle("wrong", "a3", "TECH", "Lost", "Never stored.");

        // Both stored articles carry a tag titled bitcoin, yet only one Tag row exists, so tags
        // are reused by title.
        assertThat(tagRepo.count()).isEqualTo(1);
        mvc.perform(get("/api/article").header("string", KEY))
                .andExpect(jsonPath("$[*].id", containsInAnyOrder("a1", "a2")))
                .andExpect(jsonPath("$[0].tags[0].title").value("bitcoin"))
                .andExpect(jsonPath("$[0].lastModified", notNullValue()));
        mvc.perform(get("/api/article").header("string", "wrong")).andExpect(content().json("[]"));
    }

    @Test
    void topicsAccumulateOnlyWithTheKey() throws Exception {
        postTopics(KEY, "CRYPTO", "bitcoin halving, stablecoins");
        postTopics(KEY, "CRYPTO", "defi lending");
        postTopics(KEY, "TECH", "");
        postTopics(KEY, "TECH", "chips");
        postTopics("wrong", "AI", "agents");

        // Newly posted topics are placed before the ones already stored, joined by comma and
        // space.
        assertThat(topicRepo.findById(Chapter.CRYPTO).orElseThrow().getTopics())
                .isEqualTo("defi lending, bitcoin halving, stablecoins");
        // An empty first post leaves no leading separator.
        assertThat(topicRepo.findById(Chapter.TECH).orElseThrow().getTopics()).isEqualTo("chips");
        mvc.perform(get("/api/topic").header("string", KEY))
                .andExpect(jsonPath("$[*].id", containsInAnyOrder("CRYPTO", "TECH")));
        mvc.perform(get("/api/topic").header("string", "wrong")).andExpect(content().json("[]"));
    }

    private void postTopics(String key, String chapter, String topics) throws Exception {
        // The JSON is built by formatting, so topic strings must not contain quotes or
        // backslashes.
        mvc.perform(post("/api/topic").header("string", key).contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\": \"%s\", \"topics\": \"%s\"}".formatted(chapter, topics)));
    }
}
