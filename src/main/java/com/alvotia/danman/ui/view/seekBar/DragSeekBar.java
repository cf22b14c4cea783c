/*
 * Draws the bar from the view's current size and turns every touch into a progress value. Half the
 * height is the button radius, and the track runs between the button centres at both ends, so the
 * button stays inside the view. Each touch sets progress and redraws, then tells the listener:
 * onStart and onProgressChanged on down, onProgressChanged on move, onStop on up or cancel.
 */
package com.alvotia.danman.ui.view.seekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvotia.danman.ui.utils.ImageUtil;

/**
 * Horizontal seek bar: a track, the part up to the progress, and a round button the user drags.
 * Progress runs from 0 to maxProgress.
 */
public class DragSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressBarColor = Color.LTGRAY, cacheProgressBarColor = Color.GRAY, btnColor = Color.WHITE;
    /**
     * Progress set from code may exceed maxProgress; drawing caps it there.
     */
    private int maxProgress = 100, progress;
    private DragProgressListener dragProgressListener;

    public DragSeekBar(Context context) {
        this(context, null);
    }

    public DragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public interface DragProgressListener {
        void onStart();

        void onProgressChanged(int maxProgress, int progress);

        void onStop(int maxProgress, int progress);
    }

    public void setDragProgressListener(DragProgressListener dragProgressListener) {
        this.dragProgressListener = dragProgressListener;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Colour of the whole track.
     */
    public void setProgressBarColor(int color) {
        progressBarColor = color;
        invalidate();
    }

    /**
     * Colour of the track up to the progress.
     */
    public void setCacheProgressBarColor(int color) {
        cacheProgressBarColor = color;
        invalidate();
    }

    public void setBtnColorColor(int color) {
        btnColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the bar is 20dp high, not as high as its parent allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(ImageUtil.dp2px(getContext(), 20), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float end = getWidth() - radius;
        // Example: height 40 and width 240 give radius 20 and end 220, so progress 25 of 100 puts
        // x at 20 + 200 * 25 / 100 = 70. With maxProgress 0 or less the button stays at the start
        // and nothing is divided by zero.
        float x = maxProgress <= 0 ? radius : radius + (end - radius) * Math.min(progress, maxProgress) / maxProgress;
        // The track is a quarter of the height thick, thinner than the button.
        paint.setStrokeWidth(radius / 2);
        paint.setColor(progressBarColor);
        canvas.drawLine(radius, radius, end, radius, paint);
        paint.setColor(cacheProgressBarColor);
        canvas.drawLine(radius, radius, x, radius, paint);
        paint.setColor(btnColor);
        canvas.drawCircle(x, radius, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        // Maps x from the left button centre to the right one onto 0 to 1, and the clamp turns a
        // finger past either end into 0 or maxProgress. Example: width 240, height 40, x 120 gives
        // 100 / 200 = 0.5, so 50 of 100.
        float ratio = (event.getX() - radius) / (getWidth() - 2 * radius);
        progress = Math.round(Math.max(0, Math.min(1, ratio)) * maxProgress);
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The parent may not take over this gesture, so dragging keeps working inside
            // scrolling views.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragProgressListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragProgressListener.onStart();
                    dragProgressListener.onProgressChanged(maxProgress, progress);
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragProgressListener.onProgressChanged(maxProgress, progress);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragProgressListener.onStop(maxProgress, progress);
                    break;
            }
        }
        // Taking every event keeps the moves and the up of the gesture coming here.
        return true;
    }
}
