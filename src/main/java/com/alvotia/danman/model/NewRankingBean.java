/*
 * Holds a ranking response: one comic list with accessors, plus rank tabs reachable only through
 * the public field.
 */
package com.alvotia.danman.model;

import java.util.List;

public class NewRankingBean {

    public ComicListIndex list;
    public List<RankLabel> rank_tab;

    public ComicListIndex getList() {
        return list;
    }

    public void setList(ComicListIndex list) {
        this.list = list;
    }
}
