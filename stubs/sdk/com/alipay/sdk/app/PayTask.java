package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay app-payment SDK's PayTask (not served by any registry). Billing is not
 * rebuilt: no Alipay app stands behind it, so an order is never paid. payV2 answers resultStatus
 * "4000" (failed) for an empty order and "6001" (cancelled by the user) otherwise.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", TextUtils.isEmpty(orderInfo) ? "4000" : "6001");
        return result;
    }
}
