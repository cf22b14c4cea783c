package com.alvotia.danman.ui.view.screcyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView nested in a vertical list or pager. With USE_Horizontal set it keeps horizontal
 * drags for itself, so its parents do not take them over.
 */
public class MyScrollRecyclerView extends RecyclerView {

    public boolean USE_Horizontal;
    private float downX, downY;

    public MyScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (USE_Horizontal) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A mainly vertical drag goes back to the parent.
                    if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
