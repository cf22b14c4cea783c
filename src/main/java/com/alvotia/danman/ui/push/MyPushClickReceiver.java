/*
 * Handles a tap on a locally posted push notification by reading its title and extra map. If the
 * application reports no current activity, the push is stored in PushBeanManager and
 * SplashActivity is launched. Otherwise a jump intent is built from skip_type, the click is
 * reported and the intent is started from that activity.
 */
package com.alvotia.danman.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.PendingIntentActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.utils.IntentClickSkipUtils;
import com.alvotia.danman.utils.RegularUtlis;

import java.util.HashMap;

public class MyPushClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String title = paramIntent.getStringExtra("title");
        // extraMap may be null; both the branch below and setPushManager check it before use.
        HashMap<String, String> extraMap = (HashMap<String, String>) paramIntent.getSerializableExtra("extraMap");
        // The target is started from the current activity; with none alive the app is opened and
        // MainActivity replays the push once, as for a vendor-channel push.
        Context context = BWNApplication.applicationContext.getActivity();
        if (context == null) {
            PushBeanManager.getInstance().setPushManager(title, null, extraMap);
            // FLAG_ACTIVITY_NEW_TASK is needed because paramContext is the receiver's context, not
            // an activity.
            paramContext.startActivity(new Intent(paramContext, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // MainActivity stays the target when the map has no skip_type or a non-numeric one.
        Intent intent = new Intent(context, MainActivity.class);
        if (extraMap != null && extraMap.containsKey("skip_type")) {
            String mSkip_type = extraMap.get("skip_type");
            String mSkip_content = extraMap.get("skip_content");
            String mContent_type = extraMap.get("content_type");
            String push_id = extraMap.get("push_id");
            if (!TextUtils.isEmpty(mSkip_type)) {
                // content_type falls back to 0 here when it is not numeric, unlike the 1 used by
                // PushBeanManager.setPushManager.
                if (RegularUtlis.isNumber(mSkip_type))
                    intent = IntentClickSkipUtils.BannerPushSkip(context, Integer.parseInt(mSkip_type), mSkip_content, RegularUtlis.isNumber(mContent_type) ? Integer.parseInt(mContent_type) : 0, title);
            }
            // The click is reported whether or not a skip intent was built.
            if (!TextUtils.isEmpty(push_id))
                PushBeanManager.getInstance().pushClickReport(Integer.parseInt(push_id));
        }
        // When BannerPushSkip yields null, PendingIntentActivity is opened instead of nothing.
        if (intent == null)
            intent = new Intent(context, PendingIntentActivity.class);
        context.startActivity(intent);
    }
}
