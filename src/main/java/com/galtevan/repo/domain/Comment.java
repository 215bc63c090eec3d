package com.galtevan.repo.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.time.Instant;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The article is left out of JSON, equality and toString, so none of them recurses back into
 * Article.
 */
@Entity
@Data
@EqualsAndHashCode(exclude = "article")
@ToString(exclude = "article")
public class Comment {
    @Id
    @GeneratedValue
    private Long id;
    private String author;
    private String comment;
    private Instant date;
    @ManyToOne
    @JsonIgnore
    private Article article;
}
