/*
 * Reads and writes typed values in one private preferences file named by PREFS_NAME. Each call
 * looks the file up again from the given context, and each put commits with apply, which updates
 * the in-memory copy at once and writes to disk in the background, so a get right after a put
 * already sees the new value.
 */
package com.alvotia.danman.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every app preference lives in one SharedPreferences file. The MainHttpTask and Set variants
 * use the same file and keys as the plain ones.
 */
public class SharedUtils {

    /**
     * Changing this name points every call at a new empty file, so stored logins, device id and
     * settings would all read back as defaults.
     */
    private static final String PREFS_NAME = "danman";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply does not wait for the disk write, so the put returns at once and a process killed
        // right after may not have the value on disk.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Putting null removes the key, so a later get returns the default.
     */
    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    //缓存的接口数据
    public static String getMainHttpTaskString(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putMainHttpTaskString(Context context, String key, String value) {
        putString(context, key, value);
    }

    //设置页开关
    public static boolean getSetBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putSetBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
