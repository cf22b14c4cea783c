/*
 * Extends PublicPage with two BaseComic lists, a banner list and a main list, each with a getter
 * and a setter.
 */
package com.alvotia.danman.model;

import java.util.List;

public class ComicListIndex extends PublicPage {
    private List<BaseComic> banner;
    public List<BaseComic> getBanner() {
        return banner;
    }

    public void setBanner(List<BaseComic> banner) {
        this.banner = banner;
    }

    public List<BaseComic> getList() {
        return list;
    }

    public void setList(List<BaseComic> list) {
        this.list = list;
    }

    /**
     * Also public, so callers can read or replace it without going through getList and setList.
     */
    public List<BaseComic> list;
}
