/*
 * Holds novel announcements and recommended works. toString labels them announce and recommend,
 * giving ShelfBookBeen{announce=null, recommend=null} when both are unset.
 */
package com.alvotia.danman.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 小说公告及推荐
 */
public class ShelfBookBeen {
    public List<Announce> announcement;
    public List<BaseComic> recommend_list;

    @NotNull
    @Override
    public String toString() {
        return "ShelfBookBeen{" +
                "announce=" + announcement +
                ", recommend=" + recommend_list +
                '}';
    }
}
