/*
 * One purchase option, read-only through getters: a label, a total price, a chapter count, a gold
 * cost and a display price.
 */
package com.alvotia.danman.model;

/**
 * 购买选项
 */
public class PurchaseItem {
    private String label;
    /**
     * total_price is a long, while gold_cost is an int.
     */
    private long total_price;
    private int buy_num;//>0 购买章数, -1 单章
    private int gold_cost;
    private String price_label;//如 "120 金币"

    public String getLabel() {
        return label;
    }

    public long getTotal_price() {
        return total_price;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public int getGold_cost() {
        return gold_cost;
    }

    public String getPrice_label() {
        return price_label;
    }
}
