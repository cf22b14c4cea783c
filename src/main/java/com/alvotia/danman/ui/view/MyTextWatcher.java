/*
 * The empty beforeTextChanged and afterTextChanged leave onTextChanged as the only method a
 * subclass must write.
 */
package com.alvotia.danman.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for callers that only need onTextChanged.
 */
public abstract class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
