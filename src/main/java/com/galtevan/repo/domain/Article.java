/*
 * Persistent form of one article, mapped by JPA: its chapter, title and HTML text, counters,
 * keywords, tags and comments.
 */
package com.galtevan.repo.domain;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.OneToMany;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The id is assigned by the caller. Equality and toString use the id alone, so neither recurses
 * through tags or comments.
 */
@Entity
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@ToString(onlyExplicitlyIncluded = true)
public class Article {
    @Id
    @EqualsAndHashCode.Include
    @ToString.Include
    private String id;
    /**
     * Stored by the enum constant's name, so renaming a Chapter constant leaves existing rows
     * unable to map back.
     */
    @Enumerated(EnumType.STRING)
    private Chapter chapter;
    private String title;
    @Lob
    private String text;
    private int views;
    private int likes;
    @Lob
    private String keywords;
    @ManyToMany
    private List<Tag> tags = new ArrayList<>();
    /**
     * Comment.article owns this link, so a comment is attached by setting its article, not by
     * adding it to this list.
     */
    @OneToMany(mappedBy = "article")
    private List<Comment> comments = new ArrayList<>();
    private Instant lastModified;
}
