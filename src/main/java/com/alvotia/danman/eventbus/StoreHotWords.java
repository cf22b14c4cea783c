/*
 * Bundles a product type, a list of hot words and a sex value for the store page. The list is
 * stored as passed.
 */
package com.alvotia.danman.eventbus;

import java.util.List;

/**
 * 商店页的热词汇
 */

public class StoreHotWords {

    public int productType;

    public List<String> HotWord;

    public int sex;

    public StoreHotWords(int productType, List<String> HotWord, int sex) {
        this.productType = productType;
        this.HotWord = HotWord;
        this.sex = sex;
    }
}
