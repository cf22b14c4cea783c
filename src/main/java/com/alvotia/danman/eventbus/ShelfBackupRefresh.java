/*
 * Carries either a user choice type or an other-synchronization flag. Each constructor sets one of
 * them and leaves the other at 0 or false.
 */
package com.alvotia.danman.eventbus;

public class ShelfBackupRefresh {

    public int userChooseType;

    public boolean isOtherSynchronization;

    public ShelfBackupRefresh(int userChoose) {
        this.userChooseType = userChoose;
    }

    public ShelfBackupRefresh(boolean isOtherSynchronization) {
        this.isOtherSynchronization = isOtherSynchronization;
    }
}
