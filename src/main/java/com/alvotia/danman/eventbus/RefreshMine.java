/*
 * Wraps one int type; ShareModel posts it with type 3 after a share reward.
 */
package com.alvotia.danman.eventbus;

public class RefreshMine {

    public RefreshMine(int type) {
        this.type = type;
    }

    public int type;

}
