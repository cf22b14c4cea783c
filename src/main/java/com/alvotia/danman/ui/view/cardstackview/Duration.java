package com.alvotia.danman.ui.view.cardstackview;

/**
 * Swipe animation length in milliseconds.
 */
public enum Duration {
    Normal(200);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
