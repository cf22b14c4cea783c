// Stand-in for the XXPermissions library's XXPermissions: checks and requests permissions through
// Android's own API. "android.permission.NOTIFICATION_SERVICE" (like POST_NOTIFICATIONS) stands for
// "notifications are on", which the user switches on in the app's system settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {
    private static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isGranted(Context context, String permission) {
        if (NOTIFICATION_SERVICE.equals(permission) || "android.permission.POST_NOTIFICATIONS".equals(permission))
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    /**
     * Reports onGranted when all are granted already. Otherwise it asks the user (system dialog, or
     * the settings page for notifications) and reports onDenied at once, as the answer comes back
     * only later; callers see it through isGranted.
     */
    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions)
            if (!isGranted(activity, permission))
                denied.add(permission);
        if (denied.isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        if (denied.contains(NOTIFICATION_SERVICE))
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
        else
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), 0);
        callback.onDenied(denied, false);
    }
}
