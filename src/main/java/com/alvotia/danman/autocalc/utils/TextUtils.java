/*
 * Static string helpers: a null-or-zero-length test, and a resource lookup through the given
 * activity.
 */
package com.alvotia.danman.autocalc.utils;

import android.app.Activity;

public class TextUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String getSelfString(Activity activity, int resId) {
        return activity.getString(resId);
    }
}
