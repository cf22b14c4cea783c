/*
 * An EditText that reads a font style name from the ArtFontsTextView attributes and applies it
 * through ArtFontsTextView.setFontStyle. Only the two-argument constructor does this; the one- and
 * three-argument constructors leave the default typeface and a null fontStyleName.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.alvotia.danman.R;

public class ArtFontsEditText extends AppCompatEditText {
    public String fontStyleName;

    public ArtFontsEditText(@NonNull Context context) {
        super(context);
    }

    public ArtFontsEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArtFontsTextView);
        // Index 1 holds the style name, which is null when unset; setFontStyle then falls back to
        // MiSans-Regular outside the GIRL_TEXT mode.
        this.fontStyleName = typedArray.getString(1);
        ArtFontsTextView.setFontStyle(this, context, this.fontStyleName);
        typedArray.recycle();
    }

    public ArtFontsEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
