/*
 * Extends ArtFontsTextView so that its compound drawables are drawn at a fixed width and height,
 * read from XML attributes or set in code, and can optionally be centred with the text. Every
 * setter passes its drawable through setDrawableSize, which sets bounds from drawableWidth and
 * drawableHeight, before installing it with setCompoundDrawables. The size fields must therefore
 * be set before the drawable is passed in.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.alvotia.danman.R;

public class DrawableTextView extends ArtFontsTextView {
    public static final int DRAWABLE_LEFT = 0;
    public static final int DRAWABLE_TOP = 1;
    public static final int DRAWABLE_RIGHT = 2;
    public static final int DRAWABLE_BOTTOM = 3;

    public Context context;
    private int drawableWidth;
    public int drawableHeight;

    private boolean drawableCenter;

    private DrawableListener drawableListener;

    public DrawableTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //获得这个控件对应的属性。
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView, defStyleAttr, 0);
        // Attribute index 2 is the height and index 3 the width. When absent, each defaults to -1
        // dp in pixels, for example -3 at a density of 3.0.
        drawableHeight = typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1, getResources().getDisplayMetrics()));
        drawableWidth = typedArray.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -1, getResources().getDisplayMetrics()));
        drawableCenter = typedArray.getBoolean(1, false);
        typedArray.recycle();

        // Drawables already set from XML are resized here, once the size fields are known.
        drawable();
    }

    private void drawable() {
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            setDrawableSize(drawables[i]);
        }
        // setCompoundDrawables, unlike the intrinsic-bounds variant, keeps the bounds just set on
        // each drawable.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        postInvalidate();
    }

    public DrawableListener getDrawableListener() {
        return drawableListener;
    }

    public int getDrawableWidth() {
        return drawableWidth;
    }

    public boolean isDrawableCenter() {
        return drawableCenter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawableCenter) {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables[0] != null || drawables[2] != null) {
                float textWidth = getPaint().measureText(getText().toString());
                // Example: a width of 300, text 100 px wide, a 24 px drawable and 8 px padding
                // give content of 132 and 84 px of padding on each side, centring icon and text;
                // top and bottom padding are set to 0.
                int contentWidth = (int) (textWidth + drawableWidth + getCompoundDrawablePadding());
                int totalMarginLeft = (int) ((getWidth() - contentWidth) / 2.0f);
                this.setPadding(totalMarginLeft, 0, totalMarginLeft, 0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setDrawable(Drawable drawable, int position) {
        setDrawableSize(drawable);
        // The chosen side replaces all four drawables, so the other three are cleared. An unknown
        // position leaves the current drawables in place but has already resized the new one.
        switch (position) {
            case DRAWABLE_LEFT:
                setCompoundDrawables(drawable, null, null, null);
                break;
            case DRAWABLE_TOP:
                setCompoundDrawables(null, drawable, null, null);
                break;
            case DRAWABLE_RIGHT:
                setCompoundDrawables(null, null, drawable, null);
                break;
            case DRAWABLE_BOTTOM:
                setCompoundDrawables(null, null, null, drawable);
                break;
        }
        postInvalidate();
    }

    public void setDrawableCenter(boolean drawableCenter) {
        this.drawableCenter = drawableCenter;
        postInvalidate();
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        setDrawableSize(drawableLeft);
        setCompoundDrawables(drawableLeft, null, null, null);
        postInvalidate();
    }

    public void setDrawableLeft(Drawable drawableLeft, int width, int height) {
        // The new size is stored before resizing, so later setters also use it.
        drawableWidth = width;
        drawableHeight = height;
        setDrawableSize(drawableLeft);
        setCompoundDrawables(drawableLeft, null, null, null);
        postInvalidate();
    }

    public void setDrawableLeftSize(Drawable drawableLeft, int count, int width, int height) {
        drawableWidth = width;
        drawableHeight = height;
        setDrawableSize(drawableLeft);
        setCompoundDrawables(drawableLeft, null, null, null);
        postInvalidate();
    }

    public void setDrawableListener(DrawableListener drawableListener) {
        this.drawableListener = drawableListener;
    }

    public void setDrawableNULL() {
        setCompoundDrawables(null, null, null, null);
        postInvalidate();
    }

    public void setDrawableRight(Drawable drawableRight) {
        setDrawableSize(drawableRight);
        setCompoundDrawables(null, null, drawableRight, null);
        postInvalidate();
    }

    /**
     * Bounds start at the origin and use the stored width and height; a null drawable is ignored.
     */
    public void setDrawableSize(Drawable d) {
        if (d != null) {
            d.setBounds(0, 0, drawableWidth, drawableHeight);
        }
    }

    public void setDrawableSize(Drawable drawable, int position) {
        // Delegates to setDrawable, so it also installs the drawable and clears the other sides.
        setDrawable(drawable, position);
    }

    public void setDrawableTop(Drawable drawableTop) {
        setDrawableSize(drawableTop);
        setCompoundDrawables(null, drawableTop, null, null);
        postInvalidate();
    }

    /**
     * Only later sizing calls use the new width; drawables already installed keep their bounds.
     */
    public void setDrawableWidth(int width) {
        drawableWidth = width;
    }
}
