/*
 * Gives its child views a white card backdrop with 8 dp rounded corners and a 3 dp elevation
 * shadow. The one GradientDrawable is kept in a field so setLayoutBackground can recolour it in
 * place.
 */
package com.alvotia.danman.ui.view.shadowLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvotia.danman.ui.utils.ImageUtil;

/**
 * FrameLayout on a rounded card background that casts a shadow (elevation).
 */
public class MyShadowLayout extends FrameLayout {

    private final GradientDrawable background = new GradientDrawable();

    public MyShadowLayout(Context context) {
        this(context, null);
    }

    public MyShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(ImageUtil.dp2px(context, 8));
        background.setColor(Color.WHITE);
        setBackground(background);
        setElevation(ImageUtil.dp2px(context, 3));
    }

    /**
     * Sets the card colour.
     */
    public void setLayoutBackground(int color) {
        // Only the fill changes; the corner radius and elevation set in the constructor stay as
        // they are.
        background.setColor(color);
    }
}
