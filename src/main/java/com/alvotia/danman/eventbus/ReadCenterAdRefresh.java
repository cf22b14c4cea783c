/*
 * Holds a single flag recording whether a load succeeded.
 */
package com.alvotia.danman.eventbus;

public class ReadCenterAdRefresh {

    public boolean isLoadSuccess;

    public ReadCenterAdRefresh(boolean isLoadSuccess) {
        this.isLoadSuccess = isLoadSuccess;
    }

}
