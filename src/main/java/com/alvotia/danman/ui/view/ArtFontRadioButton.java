/*
 * Reads the artFontStyle attribute through the ArtFontsTextView styleable and passes it to
 * ArtFontsTextView.setFontStyle, which applies the font to this button. setFontStyle does the same
 * later, by name.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.alvotia.danman.R;

/**
 * RadioButton in the app font, like ArtFontsTextView: the artFontStyle attribute or
 * setFontStyle picks the font.
 */
public class ArtFontRadioButton extends AppCompatRadioButton {

    public ArtFontRadioButton(@NonNull Context context) {
        this(context, null);
    }

    public ArtFontRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reusing the ArtFontsTextView styleable lets the same XML attribute work on both views.
        // The TypedArray is recycled right after the one read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArtFontsTextView);
        ArtFontsTextView.setFontStyle(this, context, typedArray.getString(R.styleable.ArtFontsTextView_artFontStyle));
        typedArray.recycle();
    }

    public void setFontStyle(String fontStyleName) {
        ArtFontsTextView.setFontStyle(this, getContext(), fontStyleName);
    }
}
