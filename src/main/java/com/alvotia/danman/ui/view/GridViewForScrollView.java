/*
 * Grid view that measures itself tall enough for all of its rows instead of the parent's height,
 * so it can sit inside a scrolling parent and show every item without scrolling on its own.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {

    public GridViewForScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //直接给GridView设置宽高
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The height spec is replaced with AT_MOST and a size far larger than any screen that
        // still fits in the spec's size bits, so GridView sizes to its full content; only the
        // width spec from the parent is kept.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
