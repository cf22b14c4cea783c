package com.alvotia.danman.ui.view.comiclookview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the reader. Nothing in the app creates one any more; only its swipe Action is still
 * named, by SwipeListener.
 */
public class ZoomListView extends ListView {

    public ZoomListView(Context context) {
        super(context);
    }

    public ZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swipe direction: left to right, right to left, top to bottom, bottom to top, or none.
     */
    public enum Action {
        LR, RL, TB, BT, None
    }
}
