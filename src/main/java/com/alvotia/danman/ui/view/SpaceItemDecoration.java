/*
 * Spaces items in a RecyclerView by giving every item a bottom offset, and a left offset equal to
 * the same `spacing`, except items whose layout position minus one is a multiple of 3.
 */
package com.alvotia.danman.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing=spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Positions 1, 4, 7… get no left spacing. Position 0 keeps it, because in Java (0 - 1) % 3
        // is -1, not 0.
        outRect.bottom=outRect.left = spacing;

        //位置减1能被3整除的item没有左边距
        if ((parent.getChildLayoutPosition(view)-1)%3 == 0){
            outRect.left = 0;
        }
    }


}
