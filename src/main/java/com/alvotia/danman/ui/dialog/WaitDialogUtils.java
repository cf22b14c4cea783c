/*
 * Keeps at most one WaitDialog in a shared static field. Each show first dismisses and drops the
 * previous one.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Activity;

public class WaitDialogUtils {
    /**
     * Holds the most recently shown dialog, or null after dismissDialog.
     */
    public static WaitDialog waitDialog;

    public static void dismissDialog() {
        if (waitDialog != null) {
            waitDialog.dismissDialog();
            waitDialog = null;
        }
    }

    public static WaitDialog showDialog(Activity activity, int type) {
        dismissDialog();
        waitDialog = new WaitDialog(activity, type).showDialog();
        return waitDialog;
    }

    public static WaitDialog showDialog(Activity activity) {
        dismissDialog();
        // With no type given, type 1 is used, which is the plain waiting variant without a finish
        // button.
        waitDialog = new WaitDialog(activity, 1).showDialog();
        return waitDialog;
    }
}
