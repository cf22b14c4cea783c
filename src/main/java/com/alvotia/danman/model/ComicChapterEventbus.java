/*
 * Bundles an int flag with a ComicChapter into one event object with public fields.
 */
package com.alvotia.danman.model;

public class ComicChapterEventbus {
    public ComicChapterEventbus(int flag, ComicChapter comicChapter) {
        Flag = flag;
        this.comicChapter = comicChapter;
    }

    public int Flag;
    public ComicChapter comicChapter;


}
