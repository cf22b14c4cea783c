/*
 * Shows long or short toasts from any thread using the application context. A call already on the
 * main thread shows at once, and a call from another thread is posted to a Handler bound to the
 * main looper.
 */
package com.alvotia.danman.ui.bwad;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alvotia.danman.base.BWNApplication;

public class ToastUtil {
    private static final Looper sMainLooper = Looper.getMainLooper();
    private static final Handler sMainHandler = new Handler(sMainLooper);

    public static void l(final String str) {
        // Comparing with the main looper's thread skips the post on the UI thread, so the toast
        // appears immediately there.
        if (Thread.currentThread() == sMainLooper.getThread()) {
            showToast(str, Toast.LENGTH_LONG);
        } else {
            sMainHandler.post(() -> showToast(str, Toast.LENGTH_LONG));
        }
    }

    public static void s(final String str) {
        if (Thread.currentThread() == sMainLooper.getThread()) {
            showToast(str, Toast.LENGTH_SHORT);
        } else {
            sMainHandler.post(() -> showToast(str, Toast.LENGTH_SHORT));
        }
    }

    private static void showToast(String str, int duration) {
        Toast.makeText(BWNApplication.applicationContext, str, duration).show();
    }
}
