// Stand-in for Umeng's UMConfigure (the served com.umeng.umsdk:common fails bytecode verification
// under Robolectric): starting the analytics service is accepted and does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
