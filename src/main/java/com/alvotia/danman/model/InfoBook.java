/*
 * Plain record of one book's details, with public fields and no methods.
 */
package com.alvotia.danman.model;

import java.util.List;

public class InfoBook {
    public String author;
    /**
     * book_id and audio_id are longs, while counts such as hot_num and total_words are Strings
     * that must be parsed before any arithmetic.
     */
    public long book_id;
    public String name;
    public String cover;
    public String display_label;
    public int total_chapters;
    public String hot_num;
    public String description;
    public String last_chapter;
    public String last_chapter_time;
    public List<BaseTag> tag;
    public String is_finished;
    public String total_words;
    public int total_comment;
    public long audio_id;
    public String chapter_pric;
    public String words_price;
    public String flag;
    public String total_favors;
    public String views;
}
