/*
 * Data holder for one comic entry. It extends BaseAd, so a BaseComic can be used wherever a BaseAd
 * is expected. Nearly all fields are public and are read directly as well as through the
 * accessors. equals and hashCode use comic_id alone, not id.
 */
package com.alvotia.danman.model;

import com.alvotia.danman.ui.bwad.BaseAd;

import java.util.List;
import java.util.Objects;

public class BaseComic extends BaseAd {
    public String author;
    /**
     * Nested Comic object; no code in this class fills it, so it stays null unless assigned
     * directly.
     */
    public Comic comic;
    public long comic_id;
    public String cover;
    public String description;
    public int display_no;
    public String fat_favors;
    public String fat_hot;
    /**
     * favors, hot_num, heat_number, total_favors and total_views are strings, not numbers, so
     * sorting or adding them needs parsing first.
     */
    public String favors;
    public String finished;
    public String flag;
    public String heat_number;
    public long id;
    public String horizontal_cover;
    public boolean ISMaxCount;
    public String hot_num;
    public int is_finish;
    public String is_finished;
    public int is_vip;
    public boolean isCollete;
    public boolean is_hot;
    public String last_chapter_title;
    public String name;
    public float rating;
    public String rating_count;
    public String sorts_name;
    public String[] sorts_title;
    public List<BaseTag> tag;
    public int total_chapters;

    public int total_comment;

    public String total_favors;
    public String total_views;

    public int urge_update;

    public float user_rate;

    public String vertical_cover;

    /**
     * Sets id and ISMaxCount only, so comic_id stays 0. Two objects made this way therefore
     * compare equal and hash alike until setComic_id gives them different values.
     */
    public BaseComic(long id, boolean isMaxCount) {
        this.id = id;
        this.ISMaxCount = isMaxCount;
    }

    public BaseComic() {
    }

    /**
     * Matches on comic_id only and requires the exact same runtime class, so a BaseComic never
     * equals a subclass instance. For example, two comics with comic_id 42 but different names are
     * equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.comic_id == ((BaseComic) obj).comic_id;
    }

    public String getAuthor() {
        return this.author;
    }

    public long getComic_id() {
        return this.comic_id;
    }

    public String getCover() {
        return this.cover;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getHorizontal_cover() {
        return this.horizontal_cover;
    }

    public int getIs_finish() {
        return this.is_finish;
    }

    public String getIs_finished() {
        return this.is_finished;
    }

    public String getName() {
        return this.name;
    }

    public List<BaseTag> getTag() {
        return this.tag;
    }

    /**
     * title is not declared in this class; it is inherited from BaseAd or a class above it, and
     * getTitle and setTitle just expose it.
     */
    public String getTitle() {
        return this.title;
    }

    public String getVertical_cover() {
        return this.vertical_cover;
    }

    /**
     * Hashes the same single field that equals compares, so equal comics fall into the same bucket
     * in a HashSet or HashMap.
     */
    public int hashCode() {
        return Objects.hash(this.comic_id);
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHorizontal_cover(String horizontal_cover) {
        this.horizontal_cover = horizontal_cover;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public void setIs_finished(String is_finished) {
        this.is_finished = is_finished;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(List<BaseTag> tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVertical_cover(String vertical_cover) {
        this.vertical_cover = vertical_cover;
    }
}
