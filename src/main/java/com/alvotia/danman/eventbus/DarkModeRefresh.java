/*
 * Wraps one int type set by the constructor; its values are not interpreted here.
 */
package com.alvotia.danman.eventbus;

public class DarkModeRefresh {

    public DarkModeRefresh(int type) {
        this.type = type;
    }

    public int type;

}
