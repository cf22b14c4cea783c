/*
 * Adds a rubber-band effect to a NestedScrollView. When the content is at its top and dragged
 * down, or at its bottom and dragged up, its first child is laid out shifted by a damped share of
 * the finger movement. On release the child springs back with an eased animation. Every event is
 * still passed to the scroll view's own handling afterwards.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

public class DampScrollView extends NestedScrollView {
    /**
     * The first child, captured after inflation; without one, touch handling is left entirely to
     * the superclass.
     */
    private View childView;

    public DampScrollView(Context context) {
        this(context, null);
    }

    public DampScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DampScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int startY = 0;
    private int currentY = 0;
    private int previousY = 0;
    private int deltaY = 0;
    private boolean isDamp;
    private float moveHeight;

    /**
     * The child's bounds at rest, snapshotted on a down event and emptied on release so that the
     * next gesture takes a fresh snapshot.
     */
    private Rect topRect = new Rect();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (childView == null) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getY();
                previousY = startY;
                if (topRect.isEmpty()) {
                    topRect.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                }
                moveHeight = 0f;
                isDamp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = (int) ev.getY();
                // deltaY is the step since the last move, while currentY - startY is the total
                // drag used for direction and damping.
                deltaY = currentY - previousY;
                previousY = currentY;
                if ((isCanPullDown() && currentY - startY > 0)//判断滑动方向 下拉
                        || (isCanPullUp() && currentY - startY < 0)) {//上拉
                    float offsetY = currentY - startY;
                    if (offsetY < 0) {
                        offsetY = -offsetY;
                    }
                    float multiple;
                    float height = getHeight();
                    if (height == 0) {
                        multiple = 0.5f;
                    } else {
                        // Example with a view height of 1000 and a 200 px drag: a downward pull
                        // gives 0.8, then 0.8*0.25+0.25 = 0.45 px of child movement per finger
                        // pixel; an upward pull gives 1-0.8 = 0.2, then 0.3. The final factor
                        // always lies between 0.25 and 0.5.
                        multiple = offsetY > height ? 0 : (height - offsetY) / height;
                    }
                    if (currentY - startY < 0) {
                        multiple = 1 - multiple;
                    }
                    multiple = (float) (multiple * 0.25) + 0.25f;
                    moveHeight = moveHeight + deltaY * multiple;
                    childView.layout(topRect.left, (int) (topRect.top + moveHeight), topRect.right, (int) (topRect.bottom + moveHeight));
                    isDamp = true;

                } else {
                    isDamp = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!topRect.isEmpty() && isDamp) {
                    // The animation is built before the layout reset so that getTop still returns
                    // the dragged position as its start.
                    upDownMoveAnimation();
                    childView.layout(topRect.left, topRect.top, topRect.right, topRect.bottom);
                }
                isDamp = false;
                startY = 0;
                currentY = 0;
                topRect.setEmpty();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isCanPullDown() {
        // True at the top of the scroll range, or when the child is shorter than the viewport
        // height plus the scroll offset.
        return getScrollY() == 0 || childView.getHeight() < getHeight() + getScrollY();
    }

    private boolean isCanPullUp() {
        return (childView.getHeight() <= getHeight() + getScrollY());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            childView = getChildAt(0);
        }
    }

    private void upDownMoveAnimation() {
        //移动到原位置的平移动画
        Animation translateAnimation = new TranslateAnimation(0, 0, childView.getTop(), topRect.top);
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new DampInterpolator());
        childView.setAnimation(translateAnimation);

    }

    public class DampInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Ease-out curve 1 - (1 - t)^5: at t = 0.5 it returns about 0.97, so most of the
            // return happens early.
            return 1 - (float) Math.pow(1 - input, 5);
        }
    }

}
