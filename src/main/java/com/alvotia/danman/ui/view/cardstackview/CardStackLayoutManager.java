package com.alvotia.danman.ui.view.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.ui.utils.ImageUtil;

/**
 * Lays out up to visibleCount items as a stack, the top card (topPosition) full size and each one
 * below smaller by scaleInterval. Drags and swipes move the top card; once it has left, the next
 * item becomes the top card.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final CardStackListener listener;
    private final int stackGap;
    SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float swipeThreshold = 0.3f;
    private float scaleInterval = 0.95f;
    private int topPosition;
    private int appearedPosition = -1;
    private boolean swiping;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
        stackGap = ImageUtil.dp2px(context, 8);
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    /**
     * Share of the width a card must be dragged to be swiped away.
     */
    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    /**
     * Scale of the card under the top one; each further card shrinks by the same step.
     */
    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Bottom card first, so the top card is the last child and drawn above the others.
        for (int position = Math.min(topPosition + visibleCount, state.getItemCount()) - 1; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int index = position - topPosition;
            float scale = 1 - index * (1 - scaleInterval);
            view.setRotation(0);
            view.setTranslationX(0);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setPivotY(stackFrom == StackFrom.Top ? 0 : view.getHeight() / 2f);
            view.setTranslationY(stackFrom == StackFrom.Top ? -index * stackGap : 0);
        }
        if (topPosition < state.getItemCount() && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(topView(), topPosition);
        }
    }

    private View topView() {
        return getChildAt(getChildCount() - 1);
    }

    void drag(float dx, float dy) {
        if (swiping || getChildCount() == 0) {
            return;
        }
        View top = topView();
        top.setTranslationX(dx);
        top.setTranslationY(dy);
        top.setRotation(20 * dx / getWidth());
        listener.onCardDragging(dx < 0 ? Direction.Left : Direction.Right, Math.min(1f, Math.abs(dx) / (getWidth() * swipeThreshold)));
    }

    /**
     * End of a drag: past the threshold the card is swiped away, otherwise it goes back.
     */
    void release(float dx) {
        if (swiping || getChildCount() == 0 || (topView().getTranslationX() == 0 && topView().getTranslationY() == 0)) {
            return;
        }
        if (Math.abs(dx) > getWidth() * swipeThreshold) {
            swipe(dx < 0 ? Direction.Left : Direction.Right);
        } else {
            topView().animate().translationX(0).translationY(0).rotation(0).setDuration(Duration.Normal.duration);
            listener.onCardCanceled();
        }
    }

    void swipe(final Direction direction) {
        if (swiping || getChildCount() == 0) {
            return;
        }
        swiping = true;
        View top = topView();
        listener.onCardDisappeared(top, topPosition);
        top.animate()
                .translationX((direction == Direction.Left ? -1.5f : 1.5f) * getWidth())
                .rotation(direction == Direction.Left ? -20 : 20)
                .setDuration(swipeAnimationSetting.duration)
                .setInterpolator(swipeAnimationSetting.interpolator)
                .withEndAction(() -> {
                    swiping = false;
                    listener.onCardSwiped(direction);
                    topPosition++;
                    requestLayout();
                });
    }
}
