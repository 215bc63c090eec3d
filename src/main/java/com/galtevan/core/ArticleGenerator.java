package com.galtevan.core;

import com.fasterxml.jackson.databind.JsonNode;
import com.galtevan.repo.domain.Article;
import com.galtevan.repo.domain.Topic;
import com.galtevan.service.ArticleService;
import com.galtevan.service.TopicService;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * Turns the stored topics into articles: one PromptComposer prompt per chapter goes to the
 * chat-completion API, and the reply is stored as a new article of that chapter.
 */
@Component
@RequiredArgsConstructor
public class ArticleGenerator {
    private final PromptComposer promptComposer;
    private final TopicService topicService;
    private final ArticleService articleService;
    private final RestTemplate restTemplate;
    @Value("${openai.url}")
    private String url;
    @Value("${openai.key}")
    private String key;
    @Value("${openai.model}")
    private String model;

    @Scheduled(cron = "${generator.cron}")
    public void generateArticles() {
        for (Topic topic : topicService.getAll()) {
            String[] prompt = promptComposer.composeByTopic(topic.getId());
            // An empty prompt means the chapter has no topics.
            if (prompt.length == 0) {
                continue;
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setBearerAuth(key);
            Map<String, Object> body = Map.of("model", model, "messages", List.of(
                    Map.of("role", "system", "content", prompt[0]),
                    Map.of("role", "user", "content", prompt[1])));
            JsonNode reply = restTemplate.postForObject(url, new HttpEntity<>(body, headers), JsonNode.class);

            // The first line of the reply is the title, the rest is the text.
            String[] titleAndText = reply.path("choices").path(0).path("message").path("content").asText().split("\n", 2);
            Article article = new Article();
            article.setId(UUID.randomUUID().toString());
            article.setChapter(topic.getId());
            article.setTitle(titleAndText[0]);
            article.setText(titleAndText.length > 1 ? titleAndText[1] : "");
            articleService.save(article);
        }
    }
}
