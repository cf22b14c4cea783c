/*
 * Adds horizontal gaps between grid columns and a fixed top inset to each RecyclerView item,
 * working out the column from the adapter position.
 */
package com.alvotia.danman.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    public int top;
    public int left;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing,int top,int left) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.top = top;
        this.left = left;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        outRect.left = column == 0 ? 0 : spacing / 2;
        outRect.right = column == spanCount - 1 ? 0 : spacing / 2;
        outRect.top = top;
    }

}
