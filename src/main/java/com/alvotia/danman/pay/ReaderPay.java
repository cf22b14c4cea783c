/*
 * Base for Activity-bound payment flows: requestPayOrder posts the goods id to a server URL and
 * reports failure or success to an optional listener. On success it also passes the reply to the
 * subclass's handleOrderInfo.
 */
package com.alvotia.danman.pay;

import android.app.Activity;

import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;

public abstract class ReaderPay implements GoPay {
    protected Activity activity;

    public ReaderPay(Activity activity) {
        this.activity = activity;
    }

    @Override
    public abstract void startPay(String url);

    @Override
    public abstract void handleOrderInfo(String orderInfo);

    public void requestPayOrder(String url, String payCode, final PayListener payListener) {
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("goods_id", payCode);
        HttpUtils.getInstance().sendRequestRequestParams(activity, url, readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                if (payListener != null)
                    payListener.onResult(false);
            }

            @Override
            public void onResponse(String json) {
                if (payListener != null)
                    payListener.onResult(true);

                // Runs after the listener hears true, so onResult(true) means only that the order
                // request succeeded, not that payment is complete.
                handleOrderInfo(json);
            }
        });
    }

    public interface PayListener {
        void onResult(boolean ok);
    }
}
