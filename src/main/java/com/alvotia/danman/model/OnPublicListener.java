/*
 * Callback for a confirm click, passing whether automatic buying was chosen.
 */
package com.alvotia.danman.model;

public interface OnPublicListener {
    void onClickConfirm(boolean isAutoBuy);
}
