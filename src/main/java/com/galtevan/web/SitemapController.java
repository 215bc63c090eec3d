/*
 * Exposes the sitemap at /sitemap.xml as a string built entirely by SitemapService; this
 * controller adds only the route and the response type.
 */
package com.galtevan.web;

import com.galtevan.service.SitemapService;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves SitemapService's XML: the home page, the chapter pages and the article pages.
 */
@RestController
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class SitemapController {
    SitemapService sitemapService;

    /**
     * produces sets the application/xml content type that PagesTest checks for.
     */
    @GetMapping(value = "/sitemap.xml", produces = MediaType.APPLICATION_XML_VALUE)
    public String sitemap() {
        return sitemapService.getSitemap();
    }
}
