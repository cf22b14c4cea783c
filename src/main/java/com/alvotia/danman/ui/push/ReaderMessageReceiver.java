/*
 * Receives callbacks from the Alibaba push SDK's MessageReceiver and reposts each notification
 * locally, with its tap routed to MyPushClickReceiver. Before posting, handleHashMap checks the
 * notification permission. If the permission is missing, it shows a tips dialog on the current
 * activity that can open the system notification settings, and the push is dropped. otherPush
 * registers the vendor push channels with the SDK. Only onNotification and onMessage have bodies;
 * the remaining callbacks are empty.
 */
package com.alvotia.danman.ui.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.HonorRegister;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.hjq.permissions.XXPermissions;
import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.dialog.PublicTipsDialog;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class ReaderMessageReceiver extends MessageReceiver {
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    public static void gotoNotificationSetting(Activity activity) {
        SystemUtil.openNotificationSettings(activity);
    }

    @SuppressLint("NotificationTrampoline")
    public static void handleHashMap(Context context, String title, String content, final Map<String, String> extraMap) {
        // Without the permission the push is never shown; the user is only prompted.
        if (!isNotificationEnabled(context)) {
            PublicTipsDialog.publicDialogVoid(BWNApplication.applicationContext.getActivity(), "", String.format(LanguageUtil.getString(context, R.string.app_notification_allow), LanguageUtil.getString(context, R.string.app_name)), null, null,
                    result -> {
                        // Only a true result from the dialog opens the settings page.
                        if (result)
                            gotoNotificationSetting(BWNApplication.applicationContext.getActivity());
                    });
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The package name serves as the channel id, and it is also the tag passed to notify
        // below.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, BWNApplication.applicationContext.getPackageName());
        // setDefaults(-1) is DEFAULT_ALL (sound, vibration, lights). The vibration pattern waits 0
        // ms, vibrates 180 ms, pauses 80 ms, then vibrates 120 ms.
        notificationBuilder.setContentTitle(title).setContentText(content).setSmallIcon(R.drawable.appic).setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true).setDefaults(-1).setVibrate(new long[]{0L, 180L, 80L, 120L});
        Intent notifyIntent = new Intent(context, MyPushClickReceiver.class);
        notifyIntent.putExtra("title", title);
        // The map travels as a Serializable HashMap extra, matching the getSerializableExtra cast
        // in MyPushClickReceiver.
        notifyIntent.putExtra("extraMap", (HashMap) extraMap);
        // The fixed request code 180 makes every push share one PendingIntent identity, so its
        // extras are updated to the push shown.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 180, notifyIntent, SystemUtil.PendingIntentFlag() | PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        // Ongoing keeps the notification from being swiped away; setAutoCancel still removes it
        // when tapped.
        notificationBuilder.setOngoing(true);
        // Tag and id 180 are fixed, so each new push replaces the one shown before.
        notificationManager.notify(BWNApplication.applicationContext.getPackageName(), 180, notificationBuilder.build());
    }

    /**
     * From SDK 29 up, POST_NOTIFICATIONS is checked, and below that the NOTIFICATION_SERVICE
     * string; XXPermissions decides whether it counts as granted.
     */
    public static boolean isNotificationEnabled(Context context) {
        String permission = "android.permission.NOTIFICATION_SERVICE";
        if (Build.VERSION.SDK_INT >= 29)
            permission = "android.permission.POST_NOTIFICATIONS";
        return XXPermissions.isGranted(context, permission);
    }

    /**
     * Registers six vendor push channels with the SDK, each against the application context.
     */
    public static void otherPush() {
        MiPushRegister.register(BWNApplication.applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        OppoRegister.register(BWNApplication.applicationContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        MeizuRegister.register(BWNApplication.applicationContext, "YOUR_MEIZU_APP_KEY", "YOUR_MEIZU_APP_ID");
        VivoRegister.register(BWNApplication.applicationContext);
        HuaWeiRegister.register(BWNApplication.applicationContext);
        HonorRegister.register(BWNApplication.applicationContext);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Data messages are only logged, never displayed.
        MyToast.Log("HonMessage", cPushMessage.getTitle() + "   " + cPushMessage.getContent());
    }

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        MyToast.Log("app_notification", "接收到");
        // Logs the four keys that MyPushClickReceiver and PushBeanManager later read.
        MyToast.Log("app_notification", title + "---------" + (String) extraMap.get("skip_type") + "--------" + (String) extraMap.get("skip_content") + "--------" + (String) extraMap.get("content_type") + "--------" + (String) extraMap.get("push_id"));
        // The summary becomes the notification's text.
        handleHashMap(context, title, summary, extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
    }
}
