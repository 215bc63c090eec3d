/*
 * Builds the two prompts used to request an article for a chapter: a role line naming a profession
 * and a request line naming one topic. The topic is picked at random from the chapter's
 * comma-separated list held by TopicService. The profession comes from a fixed mapping on the
 * chapter name.
 */
package com.galtevan.core;

import com.galtevan.repo.domain.Chapter;
import com.galtevan.service.TopicService;

import java.util.Random;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class PromptComposer {
    private final TopicService topicService;
    private String intro1 = "Imagine you're a professional ";
    private String intro2 = "and gifted articles writer.";
    private String part1 = "I need you to write an article about ";
    private String part2 = "Article should be analytical,\n" +
            "based only on real information which you can find in internet and analyse,\n" +
            "well structured,\n" +
            "written in English\n" +
            "and should contain title and about 2000 symbols.\n" +
            "Also it should have HTML markup as text and be unique.\n";

    public String composeRandom() {
        return "";
    }

    public String[] composeByTopic(Chapter chapter) {
        String profession = getProfessionByTopic(chapter);
        String articleTopic = getArticleTopic(chapter);
        // getProfessionByTopic never returns empty, so only a missing topic list leads here.
        // Callers must check the length before reading index 0 or 1.
        if(profession.length() < 1 || articleTopic.length() < 1) {
            return new String[0];
        }

        String[] response = new String[2];
        // Each piece carries its own spacing, so IT yields "Imagine you're a professional software
        // developer and gifted articles writer."
        response[0] = intro1 + profession + intro2;
        response[1] = part1 + articleTopic + part2;

        return response;
    }

    private String getArticleTopic(Chapter chapter) {
        String topicsAsString = topicService.getById(chapter).getTopics();
        if(topicsAsString.length() < 1) {
            return "";
        }
        // "a, b, c" gives three choices, each equally likely through nextInt(3).
        String[] topicsAsArray = topicsAsString.split(", ");
        Random random = new Random();
        int randomTopicPlace = random.nextInt(topicsAsArray.length);
        return topicsAsArray[randomTopicPlace];
    }

    private String getProfessionByTopic(Chapter chapter) {
        if(chapter.name().equalsIgnoreCase("crypto")) {
            return "crypto analyst ";
        } else if(chapter.name().equalsIgnoreCase("trading")) {
            return "crypto trader ";
        } else if(chapter.name().equalsIgnoreCase("tech")) {
            return "technical engineer ";
        } else if(chapter.name().equalsIgnoreCase("it")) {
            return "software developer ";
        } else if(chapter.name().equalsIgnoreCase("diy")) {
            return "handyman ";
        } else {
            // Unmapped chapters such as INVEST or HEALTH get this wording.
            return "on your choice ";
        }
    }
}
