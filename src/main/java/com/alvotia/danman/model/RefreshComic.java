/*
 * Carries the data for refreshing subscribed works. Each constructor fills one form of the event:
 * a whole list, a single comic with an ADD value, or a boolean flag. The fields a constructor does
 * not set keep their defaults.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 刷新订阅作品
 */

public class RefreshComic {

    /**
     * 添加或减少订阅
     */
    public int ADD = -1;
    public boolean flag;
    public Comic baseComic;
    public List<Comic> baseComics;

    /**
     * ADD keeps its default of -1 with this constructor and with the boolean one.
     */
    public RefreshComic(List<Comic> baseComics) {
        this.baseComics = baseComics;
    }

    public RefreshComic(Comic baseComic, int ADD) {
        this.baseComic = baseComic;
        this.ADD = ADD;
    }

    public RefreshComic(boolean flag) {
        this.flag = flag;
    }

}
