// Stand-in for the Alibaba Cloud Push SDK's MeizuRegister: no Meizu push channel here, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appKey, String appId) {
    }
}
