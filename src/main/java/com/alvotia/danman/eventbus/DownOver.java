/*
 * Holds one int product value given to the constructor.
 */
package com.alvotia.danman.eventbus;

public class DownOver {
    public int product;

    public DownOver(int product) {
        this.product = product;
    }
}
