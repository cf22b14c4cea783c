// Stand-in for the JiGuang JVerification SDK's VerifyListener: the one-click login result.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
