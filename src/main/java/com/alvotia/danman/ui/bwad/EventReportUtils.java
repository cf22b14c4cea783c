/*
 * Reports analytics events to Umeng's MobclickAgent. EventReport adds channel, uid, udid and a
 * timestamp to the given map before sending. adShow, adButtonClick and adShowEnd build the event
 * name from a fixed prefix plus a suffix chosen by the ad slot key.
 */
package com.alvotia.danman.ui.bwad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EventReportUtils {


    @SuppressLint("SimpleDateFormat")
    public static void EventReport(Activity activity, String eventName, Map<String, Object> params) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("channel", UserUtils.getChannelName(activity));
            params.put("uid", UserUtils.getUID(activity));
            params.put("udid", UserUtils.getUUID(activity));
            // The timestamp is local time formatted as yyyy-MM-dd-HH:mm:ss, and a new
            // SimpleDateFormat is made on each call.
            params.put("time", new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date()));
            EventReportToUMENG(activity,eventName,params);
        } catch (Exception e) {

        }
    }
    public static void EventReportInit(Context applicationContext) {
    }
    public static void EventReport(Activity activity, String eventName) {
        EventReport(activity,eventName,null);
    }

    public static void EventReportToUMENG(Activity activity, String eventName, Map<String, Object> params) {
        MobclickAgent.onEventObject(activity,eventName,params);
    }


    @SuppressLint("SimpleDateFormat")
    public static HashMap<String, Object> ParamsHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", UserUtils.getUID(BWNApplication.applicationContext));
        hashMap.put("udid", UserUtils.getUUID(BWNApplication.applicationContext));
        hashMap.put("time", new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date()));
        return hashMap;
    }

    public static void onEventRegister(String informationText) {

    }

    public static void onEventLogin(String informationText) {

    }

    public static void onEventAccessAccount(String informationText) {

    }

    public static void onEventPurchase(String informationText, String appId, String appName, int amount, String RefundStatus, boolean status, int errorCode) {
        // Only logs the app id, status and error code.
        MyToast.Log("onEventPurchase", appId + "  " + status+"  "+errorCode);

    }

    @NonNull
    private static String getEventName(String adKey) {
        String eventName = "";
        switch (adKey) {
            case BaseAd.SPLASH_KAIPING:
                eventName = "SPLASH_KAIPING";
                break;
            case BaseAd.BANNER_HENGFU:
                eventName = "BANNER_HENGFU";
                break;
            case BaseAd.NATIVE_XINXILIU:
                eventName = "NATIVE_XINXILIU";
                break;
            case BaseAd.INTERS_CHAPING:
                eventName = "INTERS_CHAPING";
                break;
            case BaseAd.REWARD_JILI:
                eventName = "REWARD_JILI";
                break;
        }
        return eventName;
    }

    @NonNull
    private static String ad_position_type(Activity activity) {
        return "";
    }

    public static void adShow(Activity activity, String adKey, String adId) {
        // For example, BaseAd.BANNER_HENGFU produces AdShow_BANNER_HENGFU; adId is not sent.
        EventReport(activity,"AdShow_"+getEventName(adKey),null);
    }

    public static void adButtonClick(Activity activity, String adKey, String adId) {
        EventReport(activity,"AdClick_"+getEventName(adKey),null);
    }

    public static void adShowEnd(Activity activity, String adKey, String adId) {
        EventReport(activity,"AdEnd_"+getEventName(adKey),null);

    }


}
