// Stand-in for the JiGuang JVerification SDK's LoginSettings: options of the login page, which is
// never shown here.
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    public void setAutoFinish(boolean autoFinish) {
    }

    public void setTimeout(int timeout) {
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
    }
}
