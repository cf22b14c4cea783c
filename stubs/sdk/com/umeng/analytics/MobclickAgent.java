// Stand-in for Umeng analytics' MobclickAgent (the served com.umeng.umsdk:common fails bytecode
// verification under Robolectric): an analytics service, so the calls are accepted and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEventObject(Context context, String event, Map<String, Object> params) {
    }
}
