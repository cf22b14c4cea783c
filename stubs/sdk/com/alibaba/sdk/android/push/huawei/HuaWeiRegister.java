// Stand-in for the Alibaba Cloud Push SDK's HuaWeiRegister: no Huawei push channel here, so registering does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
