/*
 * Single-method callback through which an implementer is handed a list of comic chapters.
 */
package com.alvotia.danman.model;

import java.util.List;

public interface GetComicChapterList {

    void getComicChapterList(List<ComicChapter> chapterList);
}
