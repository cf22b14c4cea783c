/*
 * A page of BaseComic items for the discover view, with PublicPage's paging fields.
 */
package com.alvotia.danman.model;

import java.util.List;

public class DiscoverComicBean extends PublicPage {
    public List<BaseComic> list;

    public List<BaseComic> getList() {
        return list;
    }

    public void setList(List<BaseComic> list) {
        this.list = list;
    }
}
