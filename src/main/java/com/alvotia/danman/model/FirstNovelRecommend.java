/*
 * Holds the comics recommended for the shelf on first start.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 首次启动书架推荐
 */
public class FirstNovelRecommend {
    private List<Comic> comic;

    public List<Comic> getComic() {
        return comic;
    }
}
