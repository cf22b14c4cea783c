// Stand-in for the Alibaba Cloud Push SDK's AndroidPopupActivity: the screen a vendor-channel
// notification opens. It reads "title", "summary" and the other extras (as the extra map, see
// MessageReceiver) from its intent and hands them to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"), MessageReceiver.extraMap(intent));
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
