/*
 * Reports a product type's scroll offset and whether the background should change color.
 */
package com.alvotia.danman.eventbus;

/**
 * 作品库顶部滑动状态
 */

public class StoreScrollStatus {

    //    是否变色
    public boolean isChangeBg;

    /**
     * No constructor sets status, so it stays false unless assigned directly, though toString
     * prints it.
     */
    public boolean status;

    public int productType;

    public int scrollY;

    public StoreScrollStatus(int productType, boolean isChangeBg, int scrollY) {
        this.productType = productType;
        this.scrollY = scrollY;
        this.isChangeBg = isChangeBg;
    }

    @Override
    public String toString() {
        return "StoreScrollStatus{" +
                "productType=" + productType +
                ", scrollY=" + scrollY +
                ", status=" + status +
                ", isChangeBg=" + isChangeBg +
                '}';
    }
}
