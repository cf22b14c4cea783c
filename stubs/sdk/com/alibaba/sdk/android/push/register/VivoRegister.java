// Stand-in for the Alibaba Cloud Push SDK's VivoRegister: no Vivo push channel here, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
