/*
 * Event object that names which product type's reading history should be reloaded.
 */
package com.alvotia.danman.eventbus;

//刷新浏览历史
public class RefreshReadHistory {
    public int productType;

    public RefreshReadHistory(int productType) {
        this.productType = productType;
    }
}
