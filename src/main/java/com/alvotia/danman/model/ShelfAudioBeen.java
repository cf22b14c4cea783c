/*
 * Holds the announcements and recommended works for a shelf screen. The accessors are named
 * announcement and recommend_list, but the fields are named announce and recommend. So code that
 * reads the fields and code that calls the getters use different names for the same data.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 公告和推荐
 */
public class ShelfAudioBeen {

    public List<Announce> announce;
    public List<BaseComic> recommend;

    public ShelfAudioBeen() {}

    public List<Announce> getAnnouncement() {
        return announce;
    }

    public List<BaseComic> getRecommend_list() {
        return recommend;
    }

    public void setAnnouncement(List<Announce> announcement) {
        this.announce = announcement;
    }

    public void setRecommend_list(List<BaseComic> recommend_list) {
        this.recommend = recommend_list;
    }

    @Override
    public String toString() {
        // Builds its text under the ShelfComicBeen label with a leading comma, for example
        // ShelfComicBeen{, announcement=null, recommend_list=null} when both lists are unset.
        return "ShelfComicBeen{" +
                ", announcement=" + announce +
                ", recommend_list=" + recommend +
                '}';
    }
}
