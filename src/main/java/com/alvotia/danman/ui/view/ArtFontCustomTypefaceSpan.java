/*
 * A text span that sets the default bold typeface on the paint for both drawing and measuring, so
 * measured widths match the drawn glyphs.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class ArtFontCustomTypefaceSpan extends TypefaceSpan {
    private final Typeface customTypeface;

    public ArtFontCustomTypefaceSpan(Context context, String fontFamily) {
        super(""); // 调用 TypefaceSpan 构造函数，这里传递一个空字符串

        // The typeface is always Typeface.DEFAULT_BOLD, whatever fontFamily is passed.
        customTypeface = Typeface.DEFAULT_BOLD;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeface(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring with the same typeface keeps layout widths consistent with the bold glyphs
        // that are drawn.
        applyCustomTypeface(paint);
    }

    private void applyCustomTypeface(Paint paint) {
        paint.setTypeface(customTypeface);
    }
}
