/*
 * Starts an image share to a chosen social platform and reacts to its result. startShare builds a
 * ShareAction whose success callback either calls ShareCompleteToSendHttp when Constant.USE_PAY is
 * on or shows a local success toast; errors and cancels show failure toasts.
 * ShareCompleteToSendHttp asks the server for a share reward, then posts RefreshMine(3) and toasts
 * the returned tip. The instance fields only bundle an action name, a bitmap and an activity name.
 */
package com.alvotia.danman.eventbus;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.utils.LanguageUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 分享
 */
public class ShareModel {
    public String action;

    public Bitmap bitmap;

    public String activityName;

    public ShareModel(String action, Bitmap bitmap, String activityName) {
        this.action = action;
        this.bitmap = bitmap;
        this.activityName = activityName;
    }

    /**
     * Sends only the default ReaderParams payload to the reward endpoint. Network errors are
     * ignored, with no toast and no event.
     */
    public static void ShareCompleteToSendHttp(final Activity activity) {
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity,"/user/share-reward", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String message) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // If the body is not JSON or lacks "tip", the exception is caught and
                            // printed, so neither the refresh event nor the toast happens.
                            JSONObject jsonObject = new JSONObject(response);
                            String tip = jsonObject.getString("tip");
                            //刷新字段
                            EventBus.getDefault().post(new RefreshMine(3));
                            MyToast.ToastSuccess(activity, tip);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * shareAction picks the platform. An unknown value falls into the default branch without
     * setting one, yet share() is still called. A null shareAction makes the string switch throw a
     * NullPointerException.
     */
    public static void startShare(final Activity activity, Bitmap bitmap, String shareAction) {
        ShareAction action = new ShareAction(activity).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

                if (Constant.USE_PAY) {
                    ShareCompleteToSendHttp(activity);
                } else {
                    // The toast is shown on the application's current activity, not the passed
                    // one, while its text is looked up through the passed activity.
                    MyToast.ToastSuccess(BWNApplication.applicationContext.getActivity(),
                            LanguageUtil.getString(activity,R.string.share_success));
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MyToast.ToastError(BWNApplication.applicationContext.getActivity(),
                        LanguageUtil.getString(activity,R.string.share_fail));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                MyToast.ToastError(BWNApplication.applicationContext.getActivity(),
                        LanguageUtil.getString(activity,R.string.share_cancel));
            }
        });
        // Each key maps to one platform, and the keys differ from the platform names. For example,
        // "qq_friend" selects QZONE and "weChat_friend" selects WEIXIN_CIRCLE.
        switch (shareAction) {

            case "qq":
                action.setPlatform(SHARE_MEDIA.QQ);
                break;
            case "qq_friend":
                action.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case "weChat":
                action.setPlatform(SHARE_MEDIA.WEIXIN);
                break;

            case "weChat_friend":
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
        // The bitmap is wrapped as the shared image. share() runs only after the callback and
        // platform are set, so any result arrives through the listener above.
        action.withMedia(new UMImage(activity, bitmap)).share();
    }
}
