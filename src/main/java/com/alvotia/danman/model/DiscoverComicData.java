/*
 * Discover page payload that combines the banner entries with a paged list of comics.
 */
package com.alvotia.danman.model;

import java.util.List;

public class DiscoverComicData {
    public List<PublicIntent> banner;
    /**
     * Holds the page counters and BaseComic items; it may be null when no list was set.
     */
    public DiscoverComicBean item_list;

    public List<PublicIntent> getBanner() {
        return banner;
    }

    public DiscoverComicBean getItem_list() {
        return item_list;
    }

    public void setBanner(List<PublicIntent> banner) {
        this.banner = banner;
    }

    public void setItem_list(DiscoverComicBean item_list) {
        this.item_list = item_list;
    }
}
