/*
 * Pairs a product type with a product id, both set once by the constructor.
 */
package com.alvotia.danman.eventbus;

public class AddShelfSuccess {

    public int productType;

    public long productType_id;

    public AddShelfSuccess(int productType, long productType_id) {
        this.productType = productType;
        this.productType_id = productType_id;
    }
}
