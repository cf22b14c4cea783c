/*
 * Holds one refresh flag set by the constructor.
 */
package com.alvotia.danman.eventbus;

public class RefreshUserInfo {

    public boolean isRefresh;

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public RefreshUserInfo(Boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

}
