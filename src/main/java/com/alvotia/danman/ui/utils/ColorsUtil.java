/*
 * Each getter picks one of two colour resources by SystemUtil.isAppDarkMode and resolves it into a
 * colour int through dayNight. The getInverseColor* methods instead turn an RRGGBB hex string into
 * its complement, optionally with a two-digit alpha in front.
 */
package com.alvotia.danman.ui.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.utils.SystemUtil;

/**
 * 日间/夜间模式下的颜色
 */
public class ColorsUtil {

    /**
     * Colour resource by the app's current mode: white (day) or black (night).
     */
    private static int dayNight(Context context, int whiteRes, int blackRes) {
        // The mode is read on every call, so a theme switch takes effect on the next lookup.
        return ContextCompat.getColor(context, SystemUtil.isAppDarkMode(context) ? blackRes : whiteRes);
    }

    public static int getAppBgWhiteOrBlackColor(Context context) {
        return dayNight(context, R.color.white, R.color.black);
    }

    public static int getAppBgWhiteOrBlackColor(Context context, int whiteRes, int blackRes) {
        return dayNight(context, whiteRes, blackRes);
    }

    /**
     * Note the order: the night colour comes first.
     */
    public static int getBlackWhiteColor(Context context, int blackRes, int whiteRes) {
        // Swaps the arguments back into dayNight's day-first order.
        return dayNight(context, whiteRes, blackRes);
    }

    //页面背景
    public static int getAppBackGroundColor(Context context) {
        return dayNight(context, R.color.gray_bg, R.color.black_bg);
    }

    //弹窗/输入框背景
    public static int getAppAdBgColor(Context context) {
        return dayNight(context, R.color.white_ad, R.color.black_ad);
    }

    public static int getAppBgWhiteOr2AColor(Context context) {
        return dayNight(context, R.color.white, R.color.C2A2A2A);
    }

    public static int getAppLineBgColor(Context context) {
        return dayNight(context, R.color.EEEEEE, R.color.C2A2A2A);
    }

    public static int getEE1B(Context context) {
        return dayNight(context, R.color.EEEEEE, R.color.C1B1B1B);
    }

    public static int getF61B(Context context) {
        return dayNight(context, R.color.F6F6F6, R.color.C1B1B1B);
    }

    //书架编辑时未选中项的蒙层
    public static int getShelfDeleteColor(Context context) {
        return dayNight(context, R.color.white_alpha_50, R.color.black_alpha_50);
    }

    public static int getFontWhiteOrBlackColor(Context context) {
        // Text colours are the reverse of the background colours: black on the day background,
        // white on the night background.
        return dayNight(context, R.color.black, R.color.white);
    }

    public static int getFontWhiteOrBlackColor33(Context context) {
        return dayNight(context, R.color.black_333333, R.color.white);
    }

    /**
     * Inverse of an RRGGBB colour as RRGGBB, e.g. "FF6F46" gives "0090B9".
     */
    public static String getInverseColor(String rgb) {
        // The subtraction flips every bit of a 24-bit value, and %06X keeps leading zeros. For
        // example, 0xFFFFFF minus 0xFF6F46 is 0x90B9, which prints as "0090B9" and not "90B9".
        return String.format("%06X", 0xFFFFFF - Integer.parseInt(rgb, 16));
    }

    public static int getInverseColorInt(String rgb) {
        // Alpha "FF" means fully opaque.
        return getInverseColorInt("FF", rgb);
    }

    /**
     * alpha is two hex digits, e.g. ("1A", "FFFFFF") gives #1A000000.
     */
    public static int getInverseColorInt(String alpha, String rgb) {
        // Color.parseColor reads "#" plus eight digits as AARRGGBB.
        return Color.parseColor("#" + alpha + getInverseColor(rgb));
    }
}
