/*
 * Adds two flags to a LinearLayoutManager. Each flag can only take scrolling away along its axis,
 * never add it, because it is ANDed with the superclass answer. Both are fixed at construction.
 */
package com.alvotia.danman.ui.view.screcyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off per direction, for lists nested in
 * another scrolling view.
 */
public class MyContentLinearLayoutManager extends LinearLayoutManager {

    private final boolean canScrollVertically, canScrollHorizontally;

    public MyContentLinearLayoutManager(Context context) {
        this(context, VERTICAL, true, true);
    }

    public MyContentLinearLayoutManager(Context context, int orientation, boolean canScrollVertically, boolean canScrollHorizontally) {
        // The layout is never reversed here.
        super(context, orientation, false);
        this.canScrollVertically = canScrollVertically;
        this.canScrollHorizontally = canScrollHorizontally;
    }

    @Override
    public boolean canScrollVertically() {
        // A horizontal list returns false here whatever the flag, since the superclass answers by
        // orientation.
        return canScrollVertically && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontally && super.canScrollHorizontally();
    }
}
