/*
 * Holds the subscribed comics, the recommended comics and a tips string for the shelf.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 订阅作品
 */

public class ShelfComicBeen {
    public List<Comic> list;
    public List<Comic> recommend_list;
    public String tips;
}
