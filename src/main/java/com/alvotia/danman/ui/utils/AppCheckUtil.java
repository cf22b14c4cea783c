/*
 * Checks whether WeChat or QQ is installed by asking PackageManager for the package's info. A
 * NameNotFoundException means the package is absent.
 */
package com.alvotia.danman.ui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查第三方应用是否安装
 */
public class AppCheckUtil {

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra detail, because only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
