/*
 * Pairs a list of ComicChapter previews with a comic id. The list reference is stored as passed,
 * not copied.
 */
package com.alvotia.danman.eventbus;

import com.alvotia.danman.model.ComicChapter;

import java.util.List;

public class RefreshChapterPreview {

    public List<ComicChapter> comicChapterPreview;

    public long comic_id;

    public RefreshChapterPreview(List<ComicChapter> comicChapterPreview,long comic_id) {
        this.comicChapterPreview = comicChapterPreview;
        this.comic_id = comic_id;
    }

}
