/*
 * Keeps one pending push, as a BaseAd, in a lazily created singleton so that it can be replayed
 * later. setPushManager records the push's jump fields. jumpActivity turns those fields into an
 * intent, starts it and reports the click. clear drops both the stored push and the singleton.
 * pushClickReport sends the push_id to the server and ignores the reply. The stored BaseAd is
 * state shared between the receiver that fills it and the activity that replays it.
 */
package com.alvotia.danman.ui.push;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.bwad.BaseAd;
import com.alvotia.danman.ui.utils.IntentClickSkipUtils;
import com.alvotia.danman.utils.RegularUtlis;

import java.util.Map;

public class PushBeanManager {
    private static PushBeanManager pushBeanManager;

    private BaseAd pushManager;

    /**
     * Creates the instance on first use and returns that same one until clear() resets it.
     */
    public static PushBeanManager getInstance() {
        if (pushBeanManager == null)
            pushBeanManager = new PushBeanManager();
        return pushBeanManager;
    }

    public void clear() {
        pushManager = null;
        // Nulling the static discards the instance too, so the next getInstance() starts with no
        // stored push.
        pushBeanManager = null;
    }

    public BaseAd getPushManager() {
        return pushManager;
    }

    public void setPushManager(BaseAd pushManager) {
        this.pushManager = pushManager;
    }

    /**
     * content is accepted but not stored. Fields are filled only when skip_type is present and
     * numeric; otherwise the BaseAd keeps its earlier or default values and is only marked as a
     * push.
     */
    public void setPushManager(String title, String content, Map<String, String> extraMap) {
        if (pushManager == null)
            pushManager = new BaseAd();
        if (extraMap != null && extraMap.containsKey("skip_type")) {
            String mSkip_type = extraMap.get("skip_type");
            String mSkip_content = extraMap.get("skip_content");
            String mContent_type = extraMap.get("content_type");
            String push_id = extraMap.get("push_id");
            if (!TextUtils.isEmpty(mSkip_type)) {
                if (RegularUtlis.isNumber(mSkip_type)) {
                    int type = Integer.parseInt(mSkip_type);
                    pushManager.skip_type = type;
                    // content_type defaults to 1 when missing or not numeric, e.g. a map holding
                    // only skip_type "3" gives skip_type 3 and content_type 1.
                    int ct = 1;
                    if (RegularUtlis.isNumber(mContent_type))
                        ct = Integer.parseInt(mContent_type);
                    pushManager.skip_content = mSkip_content;
                    pushManager.content_type = ct;
                    if (RegularUtlis.isNumber(push_id))
                        pushManager.push_id = Integer.parseInt(push_id);
                    pushManager.title = title;
                }
            }
        }
        // Set on every call, even when no jump fields were stored.
        pushManager.isPush = true;
    }

    public void jumpActivity(Activity activity) {
        // Acts only when a positive skip_type was stored; otherwise the pending push is kept
        // untouched.
        if (pushManager != null && pushManager.skip_type > 0) {
            Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, pushManager.getSkip_type(), pushManager.getSkip_content(), pushManager.getContent_type(), pushManager.getTitle());
            if (intent != null) {
                pushClickReport(pushManager.push_id);
                activity.startActivity(intent);
            }
            // Cleared even when no intent was built, so a stored push is replayed at most once.
            clear();
        }
    }

    public void pushClickReport(int push_id) {
        // Both the params and the request take the current activity from the application.
        ReaderParams params = new ReaderParams(BWNApplication.applicationContext.getActivity());
        params.putExtraParams("push_id", push_id);
        HttpUtils.getInstance().sendRequestRequestParams(BWNApplication.applicationContext.getActivity(), "/service/check-setting", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }
}
