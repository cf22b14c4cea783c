// Stand-in for the Alibaba Cloud Push SDK's HonorRegister: no Honor push channel here, so registering does nothing.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class HonorRegister {
    public static void register(Context context) {
    }
}
