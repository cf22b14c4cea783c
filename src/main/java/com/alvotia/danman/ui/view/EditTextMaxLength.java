/*
 * Subclasses AppCompatEditText without adding behavior; the one-argument constructor passes null
 * attributes to the two-argument one.
 */
package com.alvotia.danman.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextMaxLength extends AppCompatEditText {

    public EditTextMaxLength(Context context) {
        this(context, null);
    }

    public EditTextMaxLength(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
