/*
 * Turns the order JSON from the server into a WeChat PayReq and passes it to the WeChat app. When
 * a field is missing or WeChat does not take the request, it posts RefreshMine(4), the failure
 * code the Alipay channel also posts.
 */
package com.alvotia.danman.pay.wxpay;

import android.app.Activity;

import com.alvotia.danman.R;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.pay.ReaderPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat channel: the data of /pay/wxpay holds WeChat's app-pay fields (partnerid, prepayid,
 * noncestr, timestamp, package, sign). The result arrives in wxapi.WXPayEntryActivity.
 */
public class WXGoPay extends ReaderPay {

    public WXGoPay(Activity activity) {
        super(activity);
    }

    @Override
    public void startPay(String orderInfo) {
        // One app id serves to create and register the API and also fills req.appId, so the three
        // always match.
        String appId = activity.getString(R.string.WEIXIN_APPID);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        try {
            JSONObject order = new JSONObject(orderInfo);
            PayReq req = new PayReq();
            req.appId = appId;
            // getString throws JSONException for a missing key, which skips straight to the
            // failure event below.
            req.partnerId = order.getString("partnerid");
            req.prepayId = order.getString("prepayid");
            req.nonceStr = order.getString("noncestr");
            req.timeStamp = order.getString("timestamp");
            req.packageValue = order.getString("package");
            req.sign = order.getString("sign");
            // false: WeChat did not take the order (e.g. not installed).
            if (api.sendReq(req)) {
                // Only a request WeChat accepted gets past the failure event.
                return;
            }
        } catch (JSONException e) {
        }
        EventBus.getDefault().post(new RefreshMine(4));
    }

    @Override
    public void handleOrderInfo(String orderInfo) {
        // No preprocessing is needed: the order JSON goes to startPay unchanged.
        startPay(orderInfo);
    }
}
