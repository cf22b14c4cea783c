// Stand-in for the JiGuang JVerification SDK's JVerificationInterface: there is no carrier
// one-click login here, so the SDK never reports itself ready and a login attempt fails; the app
// then takes its phone-code login.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** Result code of a failed login (6000 is success, 6002 a closed page). */
    private static final int CODE_LOGIN_FAILED = 6001;

    public static void init(Context context) {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(CODE_LOGIN_FAILED, "one-click login is not available", null, null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
