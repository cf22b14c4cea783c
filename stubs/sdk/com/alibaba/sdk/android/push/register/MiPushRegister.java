// Stand-in for the Alibaba Cloud Push SDK's MiPushRegister: no Xiaomi push channel here, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
