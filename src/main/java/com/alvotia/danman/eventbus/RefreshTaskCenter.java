/*
 * Holds one refresh flag set by the constructor.
 */
package com.alvotia.danman.eventbus;

public class RefreshTaskCenter {

    public boolean isRefresh;

    public RefreshTaskCenter(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
