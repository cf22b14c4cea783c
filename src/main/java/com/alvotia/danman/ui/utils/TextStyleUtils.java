/*
 * Wraps the given text in a SpannableString and lets callers chain setColorSpan calls to colour
 * ranges of it. Nothing shows until setSpanner hands the styled string to the TextView. The static
 * getTextViewLines needs no instance: it lays out whatever text the view already holds at a given
 * width and counts the lines.
 */
package com.alvotia.danman.ui.utils;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 给 TextView 的部分文字设置样式
 */
public class TextStyleUtils {
    private final TextView textView;
    private final SpannableString spannableString;

    public TextStyleUtils(Context context, String text, TextView textView) {
        this.textView = textView;
        // The context argument is not kept, and only this spannable copy receives the spans.
        this.spannableString = new SpannableString(text);
    }

    /**
     * Colours characters start (inclusive) to end (exclusive).
     */
    public TextStyleUtils setColorSpan(int color, int start, int end) {
        // A start or end outside 0..length, or end before start, makes setSpan throw
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void setSpanner() {
        textView.setText(spannableString);
    }

    /**
     * Lines the view's current text takes at the given width, with the view's paint and spacing.
     */
    public static int getTextViewLines(TextView textView, int width) {
        // StaticLayout rejects a negative width, so pass the content width only after the view is
        // measured.
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return layout.getLineCount();
    }
}
