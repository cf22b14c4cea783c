// Stand-in for the Alibaba Cloud Push SDK's OppoRegister: no OPPO push channel here, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
