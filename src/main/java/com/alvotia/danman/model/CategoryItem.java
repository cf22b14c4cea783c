/*
 * Couples a list of SearchBox entries with one ComicListIndex. Both fields are public and also
 * have getters and setters that read and write the same references.
 */
package com.alvotia.danman.model;

import java.util.List;

public class CategoryItem {
    public List<SearchBox> search_box;
    public ComicListIndex list;

    public ComicListIndex getList() {
        return list;
    }

    public List<SearchBox> getSearch_box() {
        return search_box;
    }

    public void setList(ComicListIndex list) {
        this.list = list;
    }

    public void setSearch_box(List<SearchBox> search_box) {
        this.search_box = search_box;
    }
}
