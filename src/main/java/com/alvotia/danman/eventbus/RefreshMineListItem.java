/*
 * Carries an optional URI string; the empty constructor leaves mCutUri null.
 */
package com.alvotia.danman.eventbus;

public class RefreshMineListItem {
    public String mCutUri;

    public RefreshMineListItem(String cutUri) {
        mCutUri = cutUri;
    }

    public RefreshMineListItem() {
    }
}
