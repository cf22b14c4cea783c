package com.alvotia.danman.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 目录中的章节. Fields, types and order must stay as ComicChapter_ and MyObjectBox declare them.
 */
@Entity
public class ComicChapter {
    /**
     * The server's chapter id is the row key, so it must be unique across all comics.
     */
    @Id(assignable = true)
    public long chapter_id;
    public long comic_id;
    public String chapter_title;
    public String subtitle;
    public String small_cover;
    public int display_order;//目录中的下标, 从 0 开始
    public int is_vip;
    public int is_preview;//1 需购买
    public String updated_at;
    public long last_chapter;
    public long next_chapter;
    public String display_label;
    // 以下只存在本地
    public String ComicChapterPath;
    public boolean IsRead;
    public String ImagesText;//已下载章节内容 (ComicChapterItem json)
    public int current_read_img_order;
    public String current_read_img_image_id;
    public int downStatus;//0 未下载 1 已下载 2 等待下载
    public int can_read;

    public boolean isRead() {
        return IsRead;
    }

    public int getCurrent_read_img_order() {
        return current_read_img_order;
    }

    public void setCurrent_read_img_order(int current_read_img_order) {
        this.current_read_img_order = current_read_img_order;
    }

    public String getCurrent_read_img_image_id() {
        return current_read_img_image_id;
    }

    public void setCurrent_read_img_image_id(String current_read_img_image_id) {
        this.current_read_img_image_id = current_read_img_image_id;
    }

    /**
     * Equality uses chapter_id only, so a fresh server entry matches its stored copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ComicChapter)) return false;
        return chapter_id == ((ComicChapter) o).chapter_id;
    }

    @Override
    public int hashCode() {
        return (int) (chapter_id ^ (chapter_id >>> 32));
    }
}
