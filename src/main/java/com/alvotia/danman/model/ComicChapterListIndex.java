/*
 * Holds a list of chapters plus a flag that marks the comic as an advertisement comic.
 */
package com.alvotia.danman.model;

import java.util.List;

public class ComicChapterListIndex  {
    public boolean ad_comic;//是否是广告漫画
    public List<ComicChapter> chapter_list;
}
