/*
 * Payment contract: start a third-party payment, then handle the returned order data.
 */
package com.alvotia.danman.pay;

public interface GoPay {
    void startPay(String url); //开启第三发支付

    void handleOrderInfo(String orderInfo);  //处理返回的参数
}
