/*
 * Carries a chapter id and, optionally, its name; the one-argument constructor leaves chapter_name
 * null.
 */
package com.alvotia.danman.eventbus;

public class OpenComicChapter {

    public long chapter_id;
    public String chapter_name;

    public OpenComicChapter(long chapter_id, String chapter_name) {
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
    }

    public OpenComicChapter(long chapter_id) {
        this.chapter_id = chapter_id;
    }
}
