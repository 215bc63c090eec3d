/*
 * Produces an XML sitemap as one string. It holds a fixed home-page entry, then one entry per
 * chapter that has at least one article, then one entry per stored article. Chapters come from
 * ArticleService.findAllUniqueChapters and articles from getAll, so each call reads the whole
 * article table. Home and chapter entries are stamped with the current UTC time, while article
 * entries use each article's own last-modified value.
 */
package com.galtevan.service;

import com.galtevan.repo.domain.Article;
import com.galtevan.web.dto.ChapterDTO;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class SitemapService {

    private final ArticleService articleService;
    private static final String BASE_URL = "https://articles-site.example"; // Replace with your website's URL

    public String getSitemap() {
        StringBuilder sitemapBuilder = new StringBuilder();
        sitemapBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sitemapBuilder.append("<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">\n");

        // Format for LastModified dates, in UTC
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

        // Add main page
        sitemapBuilder.append("  <url>\n");
        sitemapBuilder.append("    <loc>").append(BASE_URL).append("/</loc>\n");
        // Computed on each call, so this date changes every time the sitemap is built.
        sitemapBuilder.append("    <lastmod>").append(LocalDateTime.now(ZoneOffset.UTC).format(formatter)).append("</lastmod>\n");
        sitemapBuilder.append("    <changefreq>daily</changefreq>\n");
        sitemapBuilder.append("    <priority>1.0</priority>\n");
        sitemapBuilder.append("  </url>\n");

        // Add chapter pages
        List<ChapterDTO> chapters = articleService.findAllUniqueChapters();
        for (ChapterDTO chapter : chapters) {
            // The enum's default text is its constant name, so CRYPTO gives BASE_URL +
            // "/articles/chapter/CRYPTO".
            String chapterUrl = BASE_URL + "/articles/chapter/" + chapter.getChapter();
            sitemapBuilder.append("  <url>\n");
            sitemapBuilder.append("    <loc>").append(chapterUrl).append("</loc>\n");
            sitemapBuilder.append("    <lastmod>").append(LocalDateTime.now(ZoneOffset.UTC).format(formatter)).append("</lastmod>\n");
            sitemapBuilder.append("    <changefreq>weekly</changefreq>\n");
            sitemapBuilder.append("    <priority>0.8</priority>\n");
            sitemapBuilder.append("  </url>\n");
        }

        // Add article pages
        List<Article> allArticles = articleService.getAll();
        for (Article article : allArticles) {
            String articleUrl = BASE_URL + "/articles/" + article.getId();
            sitemapBuilder.append("  <url>\n");
            sitemapBuilder.append("    <loc>").append(articleUrl).append("</loc>\n");
            // Save fills lastModified from Instant.now(), so this prints the Instant's ISO-8601
            // UTC text, ending in Z like the formatter's output.
            sitemapBuilder.append("    <lastmod>").append(article.getLastModified()).append("</lastmod>\n");
            sitemapBuilder.append("    <changefreq>daily</changefreq>\n");
            sitemapBuilder.append("    <priority>0.9</priority>\n");
            sitemapBuilder.append("  </url>\n");
        }

        sitemapBuilder.append("</urlset>");
        return sitemapBuilder.toString();
    }
}
