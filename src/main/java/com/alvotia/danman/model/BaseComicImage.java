package com.alvotia.danman.model;

import java.util.List;

/**
 * 漫画单张图片. image_id -1, -2 and -3 are the reader's own header, recommend and ad entries.
 */
public class BaseComicImage {
    public int image_id;
    public String image;
    public int width;
    public int height;

    // 以下由阅读页填充
    public long comic_id;
    public long chapter_id;
    public String chapter_name;
    public int display_order;
    public int chapter_position;//在本章列表中的位置
    public int chapter_size;
    public int chapter_position_real;//只算服务器图片, 从 1 开始
    public int chapter_size_real;
    public int comic_position;//在整个阅读列表中的位置
    public List<BaseComicImage> image_list;
    public ComicChapterItem comicChapterItem;
    public int tryCount;//加载失败重试次数

    public BaseComicImage(int image_id) {
        this.image_id = image_id;
    }
}
