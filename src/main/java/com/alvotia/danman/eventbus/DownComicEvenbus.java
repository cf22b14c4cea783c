/*
 * Pairs a Comic with a ComicChapter; both fields are null until assigned.
 */
package com.alvotia.danman.eventbus;

import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;

public class DownComicEvenbus {
    public Comic comic;
    public ComicChapter comicChapter;
}
