/*
 * Handles a notification opened through the push SDK. When the extras carry a non-empty skip_type,
 * it stores the title, content and extras in PushBeanManager. It then starts SplashActivity and
 * finishes itself.
 */
package com.alvotia.danman.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.alvotia.danman.R;
import com.alvotia.danman.ui.push.PushBeanManager;

import java.util.Map;

public class MyAndroidPopupActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> map) {
        if (!(map == null || TextUtils.isEmpty(map.get("skip_type")))) {
            PushBeanManager.getInstance().setPushManager(title,content,map);
        }
        startActivity(new Intent(this,SplashActivity.class));
        finish();
    }

}
