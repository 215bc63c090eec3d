/*
 * Drives the HTML pages through MockMvc on two articles posted over the REST API: home page,
 * article page, chapter page, comment posting, sitemap and the choice of next articles. Assertions
 * match fragments of the rendered markup, so changes to templates or link formats break them.
 */
package com.galtevan;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.galtevan.repo.domain.Article;
import com.galtevan.repo.domain.Comment;
import com.galtevan.service.ArticleService;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

class PagesTest extends SiteTest {
    @Autowired
    ArticleService articleService;

    @BeforeEach
    void twoArticlesInTwoChapters() throws Exception {
        // a1 repeats "miners" so that word leads its keywords; a2's text gives the home-page test
        // a first sentence to cut at its period.
        postArticle(KEY, "a1", "CRYPTO", "<h2>Halving</h2>", "<p>Miners earn less. Bitcoin miners adapt.</p>");
        postArticle(KEY, "a2", "TECH", "Chips", "<p>Chips shrink. Fabs grow.</p>");
    }

    @Test
    void homePageShowsChaptersAndArticles() throws Exception {
        // Chapter links show the article count in parentheses, and the home page shows a2's text
        // only up to, and not including, its first period.
        mvc.perform(get("/")).andExpect(content().string(allOf(
                containsString("href=\"/articles/chapter/CRYPTO\">CRYPTO (1) </a>"),
                containsString("href=\"/articles/chapter/TECH\">TECH (1) </a>"),
                containsString("<a href=\"/articles/a1\"><h2>Halving</h2></a>"),
                containsString("<p>Chips shrink</div>"))));
    }

    @Test
    void articlePageCountsAViewAndRecomputesKeywords() throws Exception {
        // Fetching the page must itself bump views and store keywords beginning with "miners", the
        // word a1 repeats, so the repository checks below follow this request.
        mvc.perform(get("/articles/a1")).andExpect(content().string(allOf(
                containsString("<meta name=\"keywords\" content=\"miners, "),
                containsString("<p>Miners earn less. Bitcoin miners adapt.</p>"),
                containsString("<span>bitcoin</span>"),
                containsString("action=\"/comment\""),
                containsString("src=\"/images/"))));

        Article stored = articleRepo.findById("a1").orElseThrow();
        assertThat(stored.getViews()).isEqualTo(1);
        assertThat(stored.getKeywords()).startsWith("miners, ");
    }

    @Test
    void chapterPageListsOnlyItsArticles() throws Exception {
        mvc.perform(get("/articles/chapter/CRYPTO")).andExpect(content().string(allOf(
                containsString("<h1>CRYPTO</h1>"),
                containsString("href=\"/articles/a1\""),
                not(containsString("href=\"/articles/a2\"")))));
        // Neither DIY, which has no article here, nor CRYPT, a near miss of CRYPTO, may render a
        // page; both must answer 404.
        mvc.perform(get("/articles/chapter/DIY")).andExpect(status().isNotFound());
        mvc.perform(get("/articles/chapter/CRYPT")).andExpect(status().isNotFound());
    }

    @Test
    void commentsAreStoredAndShownWithLinksMasked() throws Exception {
        // Ann's comment holds a link, so it is replaced by the fixed "Edited comment" text, and
        // the link's host must not reach the page.
        mvc.perform(post("/comment").param("articleId", "a1").param("author", "Ann")
                .param("comment", "see https://x.example now"));
        // The response to the second post is the article page, which already shows both comments.
        mvc.perform(post("/comment").param("articleId", "a1").param("author", "Bob").param("comment", "Good read"))
                .andExpect(content().string(allOf(
                        containsString("Edited comment: Author really meant"),
                        containsString("<p>Good read</p>"),
                        containsString("src=\"/images/"),
                        not(containsString("x.example")))));

        assertThat(commentRepo.findAllByArticleId("a1")).extracting(Comment::getComment).containsExactlyInAnyOrder(
                "Edited comment: Author really meant that article and other comments were beautiful. :)", "Good read");
    }

    @Test
    void sitemapListsChapterAndArticlePages() throws Exception {
        mvc.perform(get("/sitemap.xml"))
                .andExpect(content().contentTypeCompatibleWith(MediaType.APPLICATION_XML))
                .andExpect(content().string(allOf(
                        containsString("<loc>https://articles-site.example/</loc>"),
                        containsString("<loc>https://articles-site.example/articles/chapter/CRYPTO</loc>"),
                        containsString("<loc>https://articles-site.example/articles/chapter/TECH</loc>"),
                        containsString("<loc>https://articles-site.example/articles/a1</loc>"),
                        containsString("<loc>https://articles-site.example/articles/a2</loc>"))));
        // Serving the sitemap must not change stored titles; the markup in a1's title stays.
        assertThat(articleRepo.findById("a1").orElseThrow().getTitle()).isEqualTo("<h2>Halving</h2>");
    }

    @Test
    void nextArticlesLeaveOutTheCurrentOne() throws Exception {
        // Five articles in all, four of them besides a1, from which three are expected back.
        postArticle(KEY, "a3", "CRYPTO", "<h2>Fees</h2>", "<p>Fees rise.</p>");
        postArticle(KEY, "a4", "CRYPTO", "<h2>Forks</h2>", "<p>Forks split.</p>");
        postArticle(KEY, "a5", "CRYPTO", "<h2>Pools</h2>", "<p>Pools merge.</p>");

        Article current = articleRepo.findById("a1").orElseThrow();
        // The returned articles have their <h2> markup stripped, yet the final check shows the
        // stored titles keep it, so the stripping must not write back to the database.
        assertThat(articleService.findNextRandomArticles(current)).hasSize(3).doesNotContain(current)
                .allSatisfy(next -> assertThat(next.getTitle()).doesNotContain("<h2>"));
        assertThat(articleRepo.findAll()).extracting(Article::getTitle).filteredOn(t -> !t.equals("Chips"))
                .allMatch(t -> t.startsWith("<h2>"));
    }
}
