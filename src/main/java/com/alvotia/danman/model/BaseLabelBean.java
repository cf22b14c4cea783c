/*
 * One store or recommend section from the server. It holds a display style, a title, a more-link
 * flag and its comics; every field except list is read-only through getters.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 书城/推荐的一个栏目
 */
public class BaseLabelBean {
    private int style;//展示样式 1-7
    private String label;
    private boolean can_more;//是否有"更多"
    private int recommend_id;
    /**
     * list is public and is also returned by getList, so both paths reach the same list.
     */
    public List<BaseComic> list;

    public int getStyle() {
        return style;
    }

    public String getLabel() {
        return label;
    }

    public boolean isCan_more() {
        return can_more;
    }

    public int getRecommend_id() {
        return recommend_id;
    }

    public List<BaseComic> getList() {
        return list;
    }
}
