// Stand-in for the Tencent QQ SDK's Tencent: there is no QQ here, so there is never a session and
// a sign-in reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        listener.onError(new UiError());
    }
}
