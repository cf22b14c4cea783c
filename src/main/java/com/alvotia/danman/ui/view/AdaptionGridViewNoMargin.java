/*
 * A grid view that measures its full content height and never takes focus, so it can sit inside a
 * scrolling parent and show every row.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AdaptionGridViewNoMargin extends GridView {
    public AdaptionGridViewNoMargin(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size MeasureSpec can encode. With AT_MOST, the
        // grid reports the height of all rows instead of a bounded, scrolling height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public AdaptionGridViewNoMargin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptionGridViewNoMargin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
    }
}
