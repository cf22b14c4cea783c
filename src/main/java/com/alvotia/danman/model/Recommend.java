/*
 * Wraps the list of other works recommended along with a given work.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 推荐该作品的其他作品
 */

public class Recommend {
    public List<BaseComic> comic;
}
