/*
 * Holds one VIP flag set by the constructor.
 */
package com.alvotia.danman.eventbus;

public class RefreshVipStatus {

    public boolean isVip;


    public RefreshVipStatus(boolean isVip) {
        this.isVip = isVip;
    }

}
