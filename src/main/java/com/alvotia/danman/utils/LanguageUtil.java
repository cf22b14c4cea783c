package com.alvotia.danman.utils;

import android.content.Context;

import com.alvotia.danman.base.BWNApplication;

public class LanguageUtil {

    /**
     * Reads the string from the application's resources, so a finished or null context still
     * works.
     */
    public static String getString(Context context, int resId) {
        return BWNApplication.applicationContext.getMyResources().getString(resId);
    }
}
