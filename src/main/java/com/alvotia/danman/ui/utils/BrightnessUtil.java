/*
 * Reads the system brightness, and either sets the activity's own brightness or clears that
 * override so the window follows the system again.
 */
package com.alvotia.danman.ui.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.utils.SystemUtil;

/**
 * 屏幕亮度, 0-255
 */
public class BrightnessUtil {
    /**
     * 夜间模式下的最高亮度
     */
    public static int DefNightBrightness = 50;

    //系统亮度
    public static int getScreenBrightness() {
        // Reads the system-wide setting through the application context, not the brightness of any
        // one window.
        return SystemUtil.getSystemBrightness(BWNApplication.applicationContext);
    }

    /**
     * Sets this window's brightness; a negative value hands it back to the system setting.
     */
    public static void setBrightness(Activity activity, int brightness) {
        if (brightness < 0) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // BRIGHTNESS_OVERRIDE_NONE removes the window's override. Setting the attributes again
            // applies it.
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            activity.getWindow().setAttributes(lp);
        } else {
            // Values of 0 or more go to SystemUtil.setAppBrightness unchanged.
            SystemUtil.setAppBrightness(activity, brightness);
        }
    }
}
