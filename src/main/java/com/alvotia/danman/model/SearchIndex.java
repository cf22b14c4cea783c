/*
 * Carries the comics found by a search and the hot keywords. Only list has accessors; code reads
 * hot_word from the field directly.
 */
package com.alvotia.danman.model;

import java.util.List;

public class SearchIndex {
    public List<BaseComic> list;
    public List<SearchHot> hot_word;

    public List<BaseComic> getList() {
        return list;
    }

    public void setList(List<BaseComic> list) {
        this.list = list;
    }

}
