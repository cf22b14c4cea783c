// Stand-in for the Alibaba Cloud Push SDK's MessageReceiver: no push service runs here, so the
// receiver turns the broadcasts it is sent into the SDK callbacks. Intent extras: "title" and
// "summary" (strings); every other extra becomes an entry of the extra map (as text).
//   com.alibaba.sdk.android.push.RECEIVE          -> onNotification, or onMessage when "type" is "message"
//   com.alibaba.push2.action.NOTIFICATION_OPENED  -> onNotificationOpened (extra map as JSON text)
//   com.alibaba.push2.action.NOTIFICATION_REMOVED -> onNotificationRemoved (extra "messageId")
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        Map<String, String> extraMap = extraMap(intent);
        switch (String.valueOf(intent.getAction())) {
            case "com.alibaba.push2.action.NOTIFICATION_OPENED":
                onNotificationOpened(context, title, summary, new JSONObject(extraMap).toString());
                break;
            case "com.alibaba.push2.action.NOTIFICATION_REMOVED":
                onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
            default:
                if ("message".equals(intent.getStringExtra("type")))
                    onMessage(context, new CPushMessage(title, summary));
                else
                    onNotification(context, title, summary, extraMap);
        }
    }

    /**
     * The intent's extras other than title and summary, as text.
     */
    static Map<String, String> extraMap(Intent intent) {
        Map<String, String> map = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null)
            for (String key : extras.keySet())
                map.put(key, String.valueOf(extras.get(key)));
        map.remove("title");
        map.remove("summary");
        return map;
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
