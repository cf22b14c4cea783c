package com.alvotia.danman.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alvotia.danman.ui.utils.MyToast;

/**
 * Screen size in px, read from the application's display metrics on every call so a rotation is
 * picked up.
 */
public class ScreenSizeUtils {

    private static ScreenSizeUtils instance;
    private final Context context;

    private ScreenSizeUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenSizeUtils(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return getInstance(context).getScreenHeight();
    }

    /**
     * Puts text on the clipboard; showToast confirms it to the user.
     */
    public void copy(Activity activity, String text, boolean showToast) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        if (showToast) {
            MyToast.ToastSuccess(activity, "已复制：" + text);
        }
    }
}
