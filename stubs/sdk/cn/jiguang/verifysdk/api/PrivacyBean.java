// Stand-in for the JiGuang JVerification SDK's PrivacyBean: an agreement link of the login page
// (no login page is shown here).
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    public PrivacyBean(String name, String url, String separator) {
    }
}
