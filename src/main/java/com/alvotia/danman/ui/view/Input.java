/*
 * Soft keyboard helpers behind a lazily created shared instance. The instance methods test whether
 * the keyboard is up from the window's visible frame and hide it for a field. The static
 * showInputMethod focuses a field and asks the input method to open on it.
 */
package com.alvotia.danman.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public class Input {

    private static Input input;

    public static Input getInstance() {
        if (input == null) {
            input = new Input();
        }
        return input;
    }

    /**
     * The keyboard counts as visible when it covers more than a quarter of the window.
     */
    public boolean isKeyboardVisible(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getRootView().getHeight();
        // Example: with a root height of 2400 and a visible frame bottom of 1500, 900 > 600, so
        // the keyboard is visible.
        return height - rect.bottom > height / 4;
    }

    public void hindInput(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Focuses the field and opens the keyboard on it.
     */
    public static void showInputMethod(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // showSoftInput acts on a focused view, so focus has to be taken first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
