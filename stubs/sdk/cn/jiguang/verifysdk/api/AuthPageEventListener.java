// Stand-in for the JiGuang JVerification SDK's AuthPageEventListener: events of the one-click login page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String msg);
}
