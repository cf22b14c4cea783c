/*
 * Keeps the signed-in user and the device identity in SharedUtils preferences under fixed keys,
 * and reports client facts: OS type, product, system version, app version name and install
 * channel. isLogin depends only on the stored token being non-empty, so writing the token is what
 * logs in and out; the UID is kept under its own key and putToken does not touch it. MD5 also
 * names downloaded files and audio in FileManager.
 */
package com.alvotia.danman.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Login state, device id and the client facts sent with every request.
 */
public class UserUtils {

    /**
     * Lowercase 32-character hex of the UTF-8 bytes.
     */
    public static String MD5(String text) {
        return SystemUtil.encryptionMD5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String getToken(Context context) {
        return SharedUtils.getString(context, "user_token", null);
    }

    /**
     * A null token logs the user out.
     */
    public static void putToken(Context context, String token) {
        SharedUtils.putString(context, "user_token", token);
    }

    public static String getUID(Context context) {
        return SharedUtils.getString(context, "user_uid", null);
    }

    public static void putUID(Context context, String uid) {
        SharedUtils.putString(context, "user_uid", uid);
    }

    public static boolean isLogin(Context context) {
        // TextUtils.isEmpty treats both a missing token (null) and "" as logged out.
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * The device id is a random UUID made on first use and kept in preferences.
     */
    public static String getUUID(Context context) {
        String uuid = SharedUtils.getString(context, "device_uuid", null);
        // An empty stored string also triggers a new id, so the value returned is never blank;
        // once stored, the same id comes back on every later call.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedUtils.putString(context, "device_uuid", uuid);
        }
        return uuid;
    }

    //邀请安装带来的邀请码
    public static String getOpenInstallValue(Context context) {
        return SharedUtils.getString(context, "open_install_value", "");
    }

    public static String getOsType() {
        return "android";
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getSystemVersion() {
        return SystemUtil.getSystemVersion();
    }

    public static String getAppVersionName(Context context) {
        try {
            // A missing package answers "" instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The UMENG_CHANNEL meta-data of the application; "none" means a direct download.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so it is checked before
            // getString; a missing or blank value falls back to "none" too.
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return TextUtils.isEmpty(channel) ? "none" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "none";
        }
    }
}
