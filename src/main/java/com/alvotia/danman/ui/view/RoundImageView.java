/*
 * Before AppCompatImageView draws the image, the canvas is clipped to a rounded rectangle the size
 * of the view, so the image's corners are cut off. The radius is stored in pixels, and the clip is
 * rebuilt on every draw from the current size.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alvotia.danman.ui.utils.ImageUtil;

/**
 * ImageView with rounded corners, 8dp unless setRadius says otherwise (0 gives square corners).
 */
public class RoundImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int radius;

    public RoundImageView(@NonNull Context context) {
        this(context, null);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        radius = ImageUtil.dp2px(context, 8);
    }

    /**
     * Corner radius in dp.
     */
    public void setRadius(int radius) {
        // Converted to pixels once here, so onDraw does no unit conversion.
        this.radius = ImageUtil.dp2px(getContext(), radius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or less skips clipping and draws a plain rectangle.
        if (radius > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
