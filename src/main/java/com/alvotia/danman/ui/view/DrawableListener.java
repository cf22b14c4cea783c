/*
 * Groups four single-method callback interfaces, one for each compound drawable side of a view,
 * each receiving the View involved.
 */
package com.alvotia.danman.ui.view;

import android.view.View;

public class DrawableListener {
    public interface DrawableBottomListener {
        void drawableBottomListener(View view);
    }

    public interface DrawableLeftListener {
        void drawableLeftListener(View view);
    }

    public interface DrawableRightListener {
        void drawableRightListener(View view);
    }

    public interface DrawableTopListener {
        void drawableTopListener(View view);
    }
}
