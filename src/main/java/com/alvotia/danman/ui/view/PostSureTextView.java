/*
 * Centres white text on a gradient drawable from MyShape.setGradient, built from main_color_start
 * and main_color with a 20dp value, then disables itself. setPostSureTextViewStatus switches the
 * enabled state and the background alpha together.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;

/**
 * Confirm button of the forms and dialogs: white text on the main colour gradient. It starts
 * disabled and faded; setPostSureTextViewStatus(true) makes it clickable.
 */
public class PostSureTextView extends ArtFontsTextView {

    /**
     * Kept in a field so that status changes adjust the alpha of this same drawable.
     */
    private final GradientDrawable background;

    public PostSureTextView(@NonNull Context context) {
        this(context, null);
    }

    public PostSureTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background = MyShape.setGradient(ContextCompat.getColor(context, R.color.main_color_start),
                ContextCompat.getColor(context, R.color.main_color), ImageUtil.dp2px(context, 20), 0);
        setBackground(background);
        setPostSureTextViewStatus(false);
    }

    public void setPostSureTextViewStatus(boolean status) {
        setEnabled(status);
        // Only the background fades, to 128 of 255; the text stays fully white.
        background.setAlpha(status ? 255 : 128);
    }
}
