/*
 * Holds a retry flag and a PayModel, both with plain getters and setters. Only the default
 * constructor exists, so need_retry starts false and preferential_info starts null until set.
 */
package com.alvotia.danman.eventbus;

import com.alvotia.danman.model.PayModel;

public class ShowSmallRedBook {

    private boolean need_retry;

    private PayModel preferential_info;


    public PayModel getPreferential_info() {
        return preferential_info;
    }

    public boolean isNeed_retry() {
        return need_retry;
    }

    public void setNeed_retry(boolean need_retry) {
        this.need_retry = need_retry;
    }

    public void setPreferential_info(PayModel preferential_info) {
        this.preferential_info = preferential_info;
    }
}
