package com.alvotia.danman.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvotia.danman.model.Announce;

import java.util.List;

/**
 * One-line text that scrolls the titles of a list of announcements past, one after another,
 * without end.
 */
public class MarqueeTextView extends ArtFontsTextView {

    public MarqueeTextView(@NonNull Context context) {
        this(context, null);
    }

    public MarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Shows the titles, spaced apart, in textColor at textSize sp. listener, if not null, gets
     * taps on the text.
     */
    public void setTextArraysAndClickListener(List<Announce> announces, int textColor, int textSize, OnClickListener listener) {
        StringBuilder text = new StringBuilder();
        for (Announce announce : announces) {
            if (text.length() > 0) {
                text.append("          ");
            }
            text.append(announce.getTitle());
        }
        setTextColor(textColor);
        setTextSize(textSize);
        setText(text);
        setOnClickListener(listener);
        // The marquee only runs while the view is selected.
        setSelected(true);
    }
}
