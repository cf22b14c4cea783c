/*
 * Response model for one chapter, with navigation ids for the chapters before and after it and its
 * image list.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 章节内容 (/comic/chapter)
 */
public class ComicChapterItem {
    public long chapter_id;
    public long comic_id;
    public String chapter_title;
    public int display_order;
    public int is_preview;//1 需购买
    public long last_chapter;//0 没有上一章
    public long next_chapter;//0 没有下一章
    /**
     * Each BaseComicImage here gets its reader-side fields filled in later.
     */
    public List<BaseComicImage> image_list;
}
