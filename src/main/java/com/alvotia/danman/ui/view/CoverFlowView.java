package com.alvotia.danman.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvotia.danman.ui.utils.ImageUtil;

/**
 * Cover carousel: the cover at currentPos in front, its neighbours smaller behind it, peeking
 * out at the sides. A sideways fling turns to the next or previous cover (round the ends), and
 * a tap on the front cover reports its position.
 */
public class CoverFlowView extends RelativeLayout {

    private static final float SIDE_SCALE = 0.85f;

    /**
     * Position of the front cover.
     */
    public int currentPos;
    /**
     * Set by the first fling; until then currentPos has not moved.
     */
    public boolean hasStartFlingAtLeastOnce;
    private final int sideMargin;
    private final GestureDetector gestureDetector;
    private Adapter adapter;
    private OnTopViewClickListener onTopViewClickListener;
    private View topView, leftView, rightView;

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sideMargin = ImageUtil.dp2px(context, 20);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (adapter == null || adapter.getCount() == 0 || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                hasStartFlingAtLeastOnce = true;
                int count = adapter.getCount();
                currentPos = (currentPos + (velocityX < 0 ? 1 : count - 1)) % count;
                refresh();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (topView != null && onTopViewClickListener != null
                        && e.getX() >= topView.getLeft() && e.getX() <= topView.getRight()) {
                    onTopViewClickListener.onTopViewClick(currentPos);
                }
                return true;
            }
        });
    }

    public abstract static class Adapter {

        public abstract int getCount();

        public abstract Object getItem(int position);

        /**
         * convertView is always null: the view is made anew.
         */
        public abstract View getView(int position, View convertView);
    }

    public interface OnTopViewClickListener {
        void onTopViewClick(int position);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        currentPos = 0;
        refresh();
    }

    public void setOnTopViewClickListener(OnTopViewClickListener onTopViewClickListener) {
        this.onTopViewClickListener = onTopViewClickListener;
    }

    private void refresh() {
        removeAllViews();
        topView = leftView = rightView = null;
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }
        if (count > 1) {
            leftView = addCover((currentPos + count - 1) % count);
            if (count > 2) {
                rightView = addCover((currentPos + 1) % count);
            }
        }
        // Added last, so it is drawn in front.
        topView = addCover(currentPos);
        placeSides();
    }

    private View addCover(int position) {
        View view = adapter.getView(position, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = sideMargin;
        layoutParams.rightMargin = sideMargin;
        addView(view, layoutParams);
        return view;
    }

    /**
     * Shrinks the neighbours and moves each so its outer edge meets the edge of this view.
     */
    private void placeSides() {
        float shift = sideMargin + (getWidth() - 2 * sideMargin) * (1 - SIDE_SCALE) / 2;
        View[] sides = {leftView, rightView};
        for (int i = 0; i < sides.length; i++) {
            if (sides[i] != null) {
                sides[i].setScaleX(SIDE_SCALE);
                sides[i].setScaleY(SIDE_SCALE);
                sides[i].setTranslationX(i == 0 ? -shift : shift);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeSides();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
