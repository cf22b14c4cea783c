/*
 * Holds one StartAutoBuy flag; the no-argument constructor leaves it false by Java default.
 */
package com.alvotia.danman.eventbus;

public class AdStatusRefresh {

    public boolean StartAutoBuy;

    public AdStatusRefresh() {
    }

    public AdStatusRefresh(boolean StartAutoBuy) {
        this.StartAutoBuy = StartAutoBuy;
    }
}
