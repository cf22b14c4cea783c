/*
 * Makes a ViewPager2 slower to start a swipe by reaching through reflection into its inner
 * RecyclerView and tripling that RecyclerView's touch slop. A nested item-touch listener is also
 * defined that replays each move event halfway back toward the previous point; setLessSensitive
 * does not install it.
 */
package com.alvotia.danman.ui.view;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

public class LessSensitiveViewPager2 {
    public static void setLessSensitive(ViewPager2 viewPager2) {
        try {
            // 通过反射获取内部的RecyclerView
            Field mRecyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerView.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) mRecyclerView.get(viewPager2);

            // 设置touchSlop，增大数值减少敏感度
            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            int touchSlop = (Integer) mTouchSlop.get(recyclerView);
            // Triples the distance a finger must move before a drag begins, so a slop of 16px
            // becomes 48px. Calling this twice on the same pager multiplies the original by 9.
            mTouchSlop.set(recyclerView, touchSlop * 3);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static class SlowScrollListener extends RecyclerView.SimpleOnItemTouchListener {
        /**
         * Share of each move step that is taken back. At 0.5, each replayed event lands halfway
         * between the last point and the current one.
         */
        private float slowFactor = 0.5f; // 0-1之间，值越大越慢
        private float mLastX;
        private float mLastY;
        private boolean mDispatching;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // DOWN records the start point, so the first move is measured from it.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                mLastX = e.getX();
                mLastY = e.getY();
            } else if (e.getAction() == MotionEvent.ACTION_MOVE && !mDispatching) {
                // Deltas are taken from the last seen point, and the stored point is updated right
                // away, so each move is measured only from the one before it.
                float dx = e.getX() - mLastX;
                mLastX = e.getX();
                float dy = e.getY() - mLastY;
                mLastY = e.getY();

                // 减慢滑动速度
                final float adjustedFactor = slowFactor;
                MotionEvent slowEvent = MotionEvent.obtain(e);
                slowEvent.setLocation(
                        e.getX() - (dx * adjustedFactor),
                        e.getY() - (dy * adjustedFactor));

                // mDispatching stops the replayed event from being handled again if it comes back
                // into this listener during onTouchEvent. The finally block clears it even when
                // dispatch throws.
                mDispatching = true;
                try {
                    rv.onTouchEvent(slowEvent);
                } finally {
                    mDispatching = false;
                }
                // The copy obtained from e is recycled after dispatch. Returning true tells
                // RecyclerView that this listener has taken the gesture.
                slowEvent.recycle();
                return true;
            }
            return false;
        }
    }
}
