/*
 * Holds one int resp value given to the constructor.
 */
package com.alvotia.danman.eventbus;

public class RefreshRecharge {

    public int resp;

    public RefreshRecharge(int resp) {
        this.resp = resp;
    }

}
