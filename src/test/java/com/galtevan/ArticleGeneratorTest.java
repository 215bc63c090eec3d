/*
 * Runs the scheduled generator once against a mocked chat-completion endpoint and checks that one
 * stored topic becomes one article, while a chapter with empty topics is skipped.
 */
package com.galtevan;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.galtevan.core.ArticleGenerator;
import com.galtevan.repo.domain.Chapter;
import com.galtevan.repo.domain.Topic;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.ExpectedCount;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

class ArticleGeneratorTest extends SiteTest {
    @Autowired
    RestTemplate restTemplate;
    @Autowired
    ArticleGenerator articleGenerator;

    @Test
    void storedTopicsBecomeArticlesOfTheirChapter() {
        topicRepo.save(new Topic(Chapter.CRYPTO, "bitcoin halving"));
        // An empty topics string must produce no request; ExpectedCount.once below fails if TECH
        // is sent as well.
        topicRepo.save(new Topic(Chapter.TECH, ""));
        // Binding to the injected RestTemplate routes the generator's POST to this mock instead of
        // the network.
        MockRestServiceServer api = MockRestServiceServer.bindTo(restTemplate).build();
        // The body must hold the CRYPTO persona text and the topic, showing the prompt was
        // composed from the stored row.
        api.expect(ExpectedCount.once(), method(HttpMethod.POST))
                .andExpect(content().string(allOf(containsString("crypto analyst"),
                        containsString("write an article about bitcoin halving"))))
                .andRespond(withSuccess("""
                        {"choices": [{"index": 0, "message": {"role": "assistant",
                          "content": "<h2>Halving</h2>\\n<p>Rewards halve.</p>"}}]}""", MediaType.APPLICATION_JSON));

        articleGenerator.generateArticles();

        api.verify();
        assertThat(articleRepo.findAll()).singleElement().satisfies(article -> {
            assertThat(article.getChapter()).isEqualTo(Chapter.CRYPTO);
            // The JSON \n in the reply splits the content at its first newline: the heading line
            // becomes the title and the rest the text.
            assertThat(article.getTitle()).isEqualTo("<h2>Halving</h2>");
            assertThat(article.getText()).isEqualTo("<p>Rewards halve.</p>");
        });
    }
}
