/*
 * Fixed set of article categories; constant names appear in URLs and labels.
 */
package com.galtevan.repo.domain;

public enum Chapter {
    CRYPTO, TRADING, TECH, IT, INVEST, BUSINESS, SCIENCE, AI, SELF_GROWTH, VEHICLES, DIY, SPORTS, HEALTH, NO_CHAPTER
}
