package com.alvotia.danman.ui.view.screcyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager whose scrolling can be switched off, for grids nested in another scrolling
 * view. The one-argument form starts with one column; callers set the span count later.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private final boolean canScroll;

    public MyGridLayoutManager(Context context) {
        this(context, 1, VERTICAL, false, true);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this(context, spanCount, orientation, reverseLayout, true);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, boolean canScroll) {
        super(context, spanCount, orientation, reverseLayout);
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScroll && super.canScrollHorizontally();
    }
}
