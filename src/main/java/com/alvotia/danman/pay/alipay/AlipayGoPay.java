package com.alvotia.danman.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.pay.ReaderPay;

import org.greenrobot.eventbus.EventBus;

/**
 * Alipay channel: the data of /pay/alipay is the signed order string handed to the Alipay app.
 */
public class AlipayGoPay extends ReaderPay {

    public AlipayGoPay(Activity activity) {
        super(activity);
    }

    @Override
    public void startPay(final String orderInfo) {
        // payV2 waits for the Alipay app, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resultStatus = new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
                // 9000 paid, 6001 cancelled by the user, anything else failed.
                EventBus.getDefault().post(new RefreshMine("9000".equals(resultStatus) ? 2 : "6001".equals(resultStatus) ? 5 : 4));
            }
        }).start();
    }

    @Override
    public void handleOrderInfo(String orderInfo) {
        startPay(orderInfo);
    }
}
