/*
 * Pairs a Chapter with its chapterAndCount text for the pages' chapter list.
 */
package com.galtevan.web.dto;

import com.galtevan.repo.domain.Chapter;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ChapterDTO {
    private Chapter chapter;
    private String chapterAndCount;
}
