/*
 * Carries a tips string, stored unchanged from the constructor.
 */
package com.alvotia.danman.eventbus;

//福利码 通知
public class WelfareCodeRefresh {


    public String tips;

    public WelfareCodeRefresh(String tips) {
        this.tips = tips;
    }

}
