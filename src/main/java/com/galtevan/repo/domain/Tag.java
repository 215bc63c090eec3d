/*
 * A tag title with a generated id; the one-argument constructor leaves the id for JPA to assign on
 * save.
 */
package com.galtevan.repo.domain;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@NoArgsConstructor
public class Tag {
    @Id
    @GeneratedValue
    private Long id;
    private String title;

    public Tag(String title) {
        this.title = title;
    }
}
