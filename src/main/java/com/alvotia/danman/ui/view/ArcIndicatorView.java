/*
 * Draws a stroked upper half-circle whose sweep follows a progress fraction. Color and stroke
 * width come from XML attributes with defaults. setArcProgress stores the value and invalidates
 * the view so onDraw redraws with the new sweep.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;

public class ArcIndicatorView extends View {

    private int arcColor;
    private float arcStrokeWidth;
    private float arcProgress = 0f;
    private Paint arcPaint;

    public ArcIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public ArcIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ArcIndicatorView);
        // Attribute index 0 is the color, falling back to main_color.
        arcColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.main_color));
        // Index 1 is the stroke width; the fallback of 4 is in raw pixels.
        arcStrokeWidth = typedArray.getDimension(1, 4f);
        typedArray.recycle();

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The rect is twice the view's height, so the ellipse's center lies on the bottom edge and
        // only its top half falls inside the view.
        RectF arcRect = new RectF(0, 0, getWidth(), getHeight() * 2);
        // The arc starts at 180 degrees (the left end) and sweeps clockwise: progress 0.5 gives 90
        // degrees ending at the top, and 1 gives 180 degrees ending at the right. The value is not
        // clamped.
        canvas.drawArc(arcRect, 180, arcProgress * 180f, false, arcPaint);
    }

    public void setArcProgress(float progress) {
        this.arcProgress = progress;
        invalidate();
    }
}
