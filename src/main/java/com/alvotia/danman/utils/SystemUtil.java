/*
 * Gathers static helpers for device queries, app theme state, system settings navigation,
 * signing-certificate digests and list chunking. Dark-mode state lives in the static fields
 * darkMode and isDarkMode. initDarkMode loads the saved preference and resolves it, and getTheme
 * and isAppDarkMode read only those fields, so initDarkMode must run before they give a meaningful
 * answer. exchangeDeepTheme saves a new mode, reruns initDarkMode and then notifies ThemeManager.
 * The settings and market launchers try a specific intent first and fall back to a broader one
 * when starting it throws.
 */
package com.alvotia.danman.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.activity.SettingActivity;
import com.alvotia.danman.ui.theme.ThemeManager;
import com.alvotia.danman.ui.utils.MyToast;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SystemUtil {
    public static final String WEChTE_PACKAGE_NAME = "com.tencent.mm";
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    public static final String TIM_PACKAGE_NAME = "com.tencent.tim";
    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    public static final String PHONE_MI = "Redmi Note 7";

    /**
     * On Android 12 (S) and later this returns FLAG_IMMUTABLE, because that release makes callers
     * state mutability. Earlier versions get FLAG_ONE_SHOT instead, so the two branches differ in
     * more than mutability.
     */
    public static int PendingIntentFlag() {
        int Flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
        return Flag;
    }
    public static int ApplyReadPhoneStatePermissionsCount;

    public static void ApplyReadPhoneStatePermissions(Context context) {
    }

    /**
     * Returns early when the requested mode equals the cached darkMode, so nothing is saved or
     * redrawn. Otherwise it stores the mode under "dark_mode" and recomputes both fields through
     * initDarkMode before ThemeManager is told, so the theme switch sees the new state. The
     * activity serves only as the context for saving.
     */
    public static void exchangeDeepTheme(Activity activity, int themeMode) {
        if (darkMode == themeMode) return;
        SharedUtils.putInt(activity, "dark_mode", themeMode);
        initDarkMode();
        ThemeManager.setThemeMode(true);
    }

    /**
     * Hashes the first signing certificate of this package with encryptionMD5, giving 32 lowercase
     * hex characters. If the package lookup throws NameNotFoundException, the empty string is
     * returned.
     */
    public String getSignMd5Str(Context context) {
        String szImei = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature sig = packageInfo.signatures[0];
            szImei = encryptionMD5(sig.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return szImei;
    }

    /**
     * Appends byte2Hex output for each byte, giving two uppercase hex characters per byte; an
     * empty array yields an empty string.
     */
    private static String toHextring(byte[] b) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte aTemp : b) {
            byte2Hex(aTemp, stringBuffer);
        }
        String szImei = stringBuffer.toString();
        return szImei;
    }

    /**
     * Masks before shifting so the sign of a negative byte is dropped. For b = -1 (0xFF), the high
     * index is (0xFF & 0xF0) >> 4 = 15 and the low index is 15, which appends "FF".
     */
    private static void byte2Hex(byte b, StringBuffer stringBuffer) {
        char[] Digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char high = Digit[(b & 0xf0) >> 4];
        char low = Digit[b & 0x0f];
        stringBuffer.append(high);
        stringBuffer.append(low);
    }

    /**
     * Digests the first signing certificate with MD5, SHA-1 and SHA-256. MD5 is formatted as
     * lowercase hex, and the other two as uppercase byte pairs joined by colons. A missing package
     * or algorithm only prints a stack trace.
     */
    public static void getMd5SHA1SHA256(Context context) {
        Signature sig = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            sig = packageInfo.signatures[0];

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            md5.update(sig.toByteArray());
            sha1.update(sig.toByteArray());
            sha256.update(sig.toByteArray());

            byte[] digestMD5 = md5.digest();
            byte[] digestSHA = sha1.digest();
            byte[] digestSHA256 = sha256.digest();

            // toHextring emits only 0-9 and A-F, so replacing the six letters one by one yields
            // plain lowercase hex.
            String md5Str = toHextring(digestMD5).replace("A", "a").replace("B", "b").replace("C", "c").replace("D", "d").replace("E", "e").replace("F", "f");
            String sun_sha = toHextring(digestSHA);
            StringBuffer sunShaBuffer = new StringBuffer();
            // Prefixes each two-character pair with a colon, so "AB12" becomes ":AB:12";
            // substring(1) further down drops the leading colon, leaving "AB:12".
            for (int i = 0; i < sun_sha.length(); i += 2) {
                sunShaBuffer.append(":").append(sun_sha.substring(i, i + 2));
            }

            String sun256_sha = toHextring(digestSHA256);
            StringBuffer sunSha256String = new StringBuffer();
            for (int i = 0; i < sun256_sha.length(); i += 2) {
                sunSha256String.append(":").append(sun256_sha.substring(i, i + 2));
            }

            String stringBuilder = " md5 = " + md5Str +
                    "\n sha1 = " + sunShaBuffer.substring(1) +
                    "\n sha256 = " + sunSha256String.substring(1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the lowercase hex of the MD5 digest, 32 characters when MD5 is available. If
     * MessageDigest cannot provide MD5, the exception is printed and an empty string is returned.
     */
    public static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // Integer.toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to
                // "0a" to keep two characters per byte. Masking with 0xFF stops a negative byte
                // such as -1 from printing as "ffffffff".
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    /**
     * A null or empty model is replaced by an empty string, so callers never receive null.
     */
    public static String getSystemModel() {
        String phone_model = Build.MODEL;
        if (TextUtils.isEmpty(phone_model)) phone_model = "";
        MyToast.Log("phone_model", phone_model);
        return phone_model;
    }

    public static String getSystemVersion() {
        String system_version = Build.VERSION.RELEASE;
        return system_version;
    }

    /**
     * Reads the system-wide brightness setting. If that setting is absent, the stack trace is
     * printed and 150 is returned instead.
     */
    public static int getSystemBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int defVal = 150;
        try {
            return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return defVal;
    }


    /**
     * Resolved dark state written by initDarkMode. For darkMode 16 or 32 it matches the forced
     * value; otherwise it holds the system night mode as of the last initDarkMode call and is not
     * refreshed afterwards.
     */
    public static boolean isDarkMode = false;
    /**
     * Cached copy of the saved "dark_mode" preference; it stays 0 until initDarkMode runs.
     */
    public static int darkMode = 0;


    // dark_mode: 16 forces light, 32 forces dark, anything else follows the system
    public static void initDarkMode() {
        // Reads through the application context, so BWNApplication.applicationContext must already
        // be set.
        darkMode = SharedUtils.getInt(BWNApplication.applicationContext, "dark_mode", 0);
        if (darkMode == 16) {
            isDarkMode = false;
        } else if (darkMode == 32) {
            isDarkMode = true;
        } else {
            isDarkMode = isDarkMode();
        }
    }

    /**
     * Clamps to 0..255 and maps onto the window's 0..1 scale, so 128 becomes 128 / 255f, about
     * 0.502. Only this activity's window changes, not the system setting.
     */
    public static void setAppBrightness(Activity activity, int brightness) {
        if (brightness < 0) brightness = 0;
        if (brightness > 255) brightness = 255;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float mBrightness = brightness / 255f;
        lp.screenBrightness = mBrightness;
        window.setAttributes(lp);
    }

    /**
     * Chooses the light or dark activity style from the cached fields only; the context is never
     * read. The forced modes 16 and 32 take precedence, and isDarkMode decides for every other
     * value.
     */
    public static int getTheme(Context context) {
        if (darkMode == 16) {
            return R.style.Activity_light_theme;
        } else if (darkMode == 32) {
            return R.style.Activity_dark_theme;
        } else if (isDarkMode) {
            return R.style.Activity_dark_theme;
        } else {
            return R.style.Activity_light_theme;
        }
    }

    /**
     * Delegates to the no-argument form; the context is ignored.
     */
    public static boolean isAppDarkMode(Context context) {
        return isAppDarkMode();
    }

    public static boolean isAppDarkMode() {
        if (darkMode == 16) {
            return false;
        } else if (darkMode == 32) {
            return true;
        } else {
            return isDarkMode;
        }
    }

    /**
     * Queries the live configuration of the application context rather than the cached field.
     * Masking uiMode with UI_MODE_NIGHT_MASK keeps other uiMode bits, such as the device type, out
     * of the comparison.
     */
    public static boolean isDarkMode() {
        Context context = BWNApplication.applicationContext;
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The process name must equal the package name exactly, so processes whose names carry an
     * extra suffix never match. A match counts as foreground for importance FOREGROUND or VISIBLE.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // the last process carrying the package name decides the result
        boolean isForeground = false;
        for (RunningAppProcessInfo info : processInfos) {
            if (info.processName.equals(context.getPackageName())) {
                isForeground = info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND || info.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE;
            }
        }
        return isForeground;
    }

    /**
     * Compares the fully qualified class name of the top activity in the most recent task with
     * ActivityName. A null context or empty name returns false without querying the system.
     */
    public static boolean isForeground(Context context, String ActivityName) {
        boolean isForeground = false;
        if (context == null || TextUtils.isEmpty(ActivityName))
            return isForeground;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            if (ActivityName.equals(componentName.getClassName()))
                isForeground = true;
        }
        return isForeground;
    }

    /**
     * Scans every running service returned, since the limit is Integer.MAX_VALUE, for an exact
     * class-name match, so ServiceName must be fully qualified.
     */
    public static boolean isServiceExisted(Context context, String ServiceName) {
        boolean isExisted = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
        if (runningServices.isEmpty()) {
            return false;
        }
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service.getClassName().equals(ServiceName)) {
                isExisted = true;
            }
        }
        return isExisted;
    }

    /**
     * Treats any exception from the lookup, not only NameNotFoundException, as the package not
     * being installed.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when some activity resolves the intent, which means starting it would not throw
     * ActivityNotFoundException.
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Compares the cached brand from getDeviceBrand without regard to case.
     */
    public static boolean isHuaWei() {
        String phoneBrand = getDeviceBrand();
        if (phoneBrand.equalsIgnoreCase("HUAWEI")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the op check yields MODE_ALLOWED. Any failure while finding or
     * invoking the method is swallowed and leaves the result false.
     */
    public static boolean isMIUIAllowedStart(Activity activity) {
        boolean canAllowStart = false;
        AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        try {
            int op = 10021;
            // hidden AppOps check, reached through reflection
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Integer result = (Integer) method.invoke(ops, op, Process.myUid(), activity.getPackageName());
            canAllowStart = result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
        }
        return canAllowStart;
    }

    /**
     * Reads Build.BRAND on first use and caches it in DeviceBrand; later calls return the cached
     * value.
     */
    public static String getDeviceBrand() {
        if (DeviceBrand == null) {
            DeviceBrand = android.os.Build.BRAND;
        }
        return DeviceBrand;
    }

    public static String DeviceBrand;

    /**
     * Android 8 and later receive the package under EXTRA_APP_PACKAGE, and earlier versions under
     * the "app_package" and "app_uid" extras. NEW_TASK lets a non-activity context start it. If
     * the start throws, the same intent is retargeted at the app details screen, and a failure
     * there is not caught.
     */
    public static void jumpToNotificationSettings(Context context) {
        Intent intent = new Intent();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the market details page for appPkg, defaulting to this app when the name is empty, and
     * pins the intent to marketPkg when one is given. If that start throws, it retries with a web
     * address and no package pin; if that also fails, it shows a short toast.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {

        try {
            if (TextUtils.isEmpty(appPkg)) appPkg = context.getPackageName();

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();

            try {
                Uri uri = Uri.parse("https://market.android.com/details?id=" + appPkg);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(context, "无法跳转到应用市场", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests the permission through XXPermissions. Whether it is granted or denied, a
     * SettingActivity caller is told to refresh its data; any other activity gets no visible
     * effect.
     */
    public static void openNotificationSettings(Activity activity) {
        XXPermissions.with(activity).permission("android.permission.NOTIFICATION_SERVICE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (activity instanceof SettingActivity) ((SettingActivity) activity).notifyDataSetChanged();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                // Keeps the interface's default denial handling before refreshing.
                OnPermissionCallback.super.onDenied(permissions, never);
                if (activity instanceof SettingActivity) ((SettingActivity) activity).notifyDataSetChanged();
            }
        });

    }

    /**
     * Opens this app's details screen. If no activity handles it, this falls back to the general
     * settings screen, whose own failure is not caught.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Passes the address to ScreenSizeUtils.copy and shows it in a long toast before opening the
     * mailto chooser. body becomes the chooser title, not mail content.
     */
    public static void sendEmail(Activity context, String email, String body) {
        ScreenSizeUtils.getInstance(context).copy(context, email, false);
        Toast.makeText(context, LanguageUtil.getString(context, R.string.copy_email) + email, Toast.LENGTH_LONG).show();
        String urlStr = "mailto:" + email;
        Uri url = Uri.parse(urlStr);
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, url);
        Intent intent = Intent.createChooser(mailIntent, body);
        context.startActivity(intent);
    }

    /**
     * Opens a new chunk whenever the index is a multiple of len, so five items with len 2 give
     * [[a,b],[c,d],[e]]. An empty list gives an empty result, and len must be positive because the
     * modulo throws ArithmeticException on zero.
     */
    public static <T> List<List<T>> splitList(List<T> list, int len) {

        List<List<T>> listSplited = new ArrayList<List<T>>();

        List<T> splited = null;

        for (int i = 0; i < list.size(); i++) {
            if (i % len == 0) {
                splited = new ArrayList<T>();
                listSplited.add(splited);
            }
            splited.add(list.get(i));
        }

        return listSplited;
    }

    /**
     * Ceiling division sets the chunk count: 5 items with subSize 2 give (5 + 2 - 1) / 2 = 3
     * chunks. Each chunk skips a * subSize elements and takes up to subSize. The streams stay
     * ordered, so collect keeps chunk order despite running in parallel.
     */
    public static <T> List<List<T>> divideArrays(List<T> list, int subSize) {
        Integer limit = (list.size() + subSize - 1) / subSize;
        return Stream.iterate(0, n -> n + 1).limit(limit).parallel().map(a -> list.parallelStream().skip(a * subSize).limit(subSize).collect(Collectors.toList())).filter(re -> !list.isEmpty()).collect(Collectors.toList());
    }
}
