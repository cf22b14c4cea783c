/*
 * Carries a FrameLayout container together with a page-view flag, both set by the constructor and
 * read as public fields.
 */
package com.alvotia.danman.eventbus;

import android.widget.FrameLayout;

public class AdPoolBeenEven {
    public FrameLayout frameLayout;

    public boolean isPageView;

    public AdPoolBeenEven(boolean isPageView, FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        this.isPageView = isPageView;
    }
}
