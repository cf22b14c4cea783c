/*
 * Pairs a product type with an id, both set once by the constructor.
 */
package com.alvotia.danman.eventbus;

public class DownScrollCancleEdit {

    public int productType;

    public long id;

    public DownScrollCancleEdit(int productType, long id) {
        this.productType = productType;
        this.id = id;
    }
}
