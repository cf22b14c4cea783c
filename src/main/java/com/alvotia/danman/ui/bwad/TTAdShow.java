/*
 * Fetches ad settings from the server and drives a CsjSdkAd helper to load rewarded video, banner,
 * interstitial or feed ads. The static pair handles rewarded video: loadRewardAd first checks
 * Constant.isHasAd, then getReward posts the position and type 2 to /advert/index and parses the
 * reply into a BaseAd. In that path a CsjSdkAd is created only for an ad_type of 2 with a
 * non-empty android_key. An instance instead wraps one CsjSdkAd built in its constructor, and
 * loadAd picks the ad format from positionFlag.
 */
package com.alvotia.danman.ui.bwad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.utils.LanguageUtil;

public class TTAdShow {
    private Activity activity;
    private BaseAd baseAd;
    private BaseSdkAdUtils baseSdkAdUtils;
    private int positionFlag;
    private SdkAdLoadResult sdkAdLoadResultOut;
    private FrameLayout showAdLayout;

    public interface OnRewardAd {
        void result(boolean success, BaseAd baseAd);
    }

    public interface OnRewardVerify {
        void onReward(boolean success, String message);
    }

    public static void getReward(Activity activity, int position, final OnRewardAd onRewardAd) {
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("position", position);
        readerParams.putExtraParams("type", 2);
        // The reply JSON is parsed with the shared Gson into a BaseAd inside onResponse.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/index", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                OnRewardAd onRewardAd2 = onRewardAd;
                if (onRewardAd2 != null) {
                    // A network error reports success as true with a null ad, and loadRewardAd
                    // still treats that as a failure because it also checks for a null ad.
                    onRewardAd2.result(true, null);
                }
            }

            @Override
            public void onResponse(String response) {
                BaseAd baseAd = HttpUtils.getGson().fromJson(response, BaseAd.class);
                OnRewardAd onRewardAd2 = onRewardAd;
                if (onRewardAd2 != null) {
                    // Success needs a parsed object and a non-null android_key; an empty key
                    // passes here and is rejected later by TextUtils.isEmpty in loadRewardAd.
                    if (baseAd != null && baseAd.android_key != null) {
                        onRewardAd2.result(true, baseAd);
                    } else {
                        onRewardAd2.result(false, null);
                    }
                }
            }
        });
    }

    public static void loadRewardAd(final Activity activity, int position, final OnRewardVerify onRewardVerify) {
        // When ads are disabled, the caller gets a failed reward with an empty message, an error
        // toast is shown and no request is sent.
        if (!Constant.isHasAd(activity)) {
            if (onRewardVerify != null) {
                onRewardVerify.onReward(false, "");
            }
            MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.app_ad_load_error));
            return;
        }
        getReward(activity, position, new OnRewardAd() {
            @Override
            public void result(boolean success, BaseAd baseAd) {
                BaseSdkAdUtils baseSdkAdUtils = null;
                if (!success || baseAd == null || TextUtils.isEmpty(baseAd.android_key)) {
                    OnRewardVerify onRewardVerify2 = onRewardVerify;
                    if (onRewardVerify2 != null) {
                        onRewardVerify2.onReward(false, "");
                        return;
                    }
                    return;
                }
                // Only ad_type 2 builds a loader; any other type leaves baseSdkAdUtils null, so
                // nothing loads and onRewardVerify is not called from here.
                if (baseAd.ad_type == 2) {
                    baseSdkAdUtils = new CsjSdkAd(activity, baseAd.android_key, baseAd.advert_id, onRewardVerify);
                }
                if (baseSdkAdUtils != null) {
                    baseSdkAdUtils.loadRewardVideoAd();
                }
            }
        });
    }

    public void loadAd() {
        // The format comes from positionFlag: 4 gives an interstitial; 3, 6, or 5 with ad_type 2
        // give a banner; any other value gives a feed ad. For example, flag 5 with ad_type 1 falls
        // through to loadInformationFlowAd.
        int flag = this.positionFlag;
        if (flag != 4) {
            if (flag != 3 && flag != 6 && (flag != 5 || this.baseAd.ad_type != 2)) {
                this.baseSdkAdUtils.loadInformationFlowAd();
                return;
            } else {
                this.baseSdkAdUtils.loadBannerAd();
                return;
            }
        }
        this.baseSdkAdUtils.InterstitialAd();
    }

    public void showAd(View view) {
        FrameLayout frameLayout;
        // Nothing happens for a null view or when no layout was given; otherwise the layout is
        // made visible and left holding only the new view.
        if (view == null || (frameLayout = this.showAdLayout) == null) {
            return;
        }
        frameLayout.setVisibility(View.VISIBLE);
        this.showAdLayout.removeAllViews();
        this.showAdLayout.addView(view);
    }

    public TTAdShow() {
    }

    public TTAdShow(Activity activity, BaseAd baseAd, String str, int positionFlag, FrameLayout showAdLayout, SdkAdLoadResult sdkAdLoadResult) {
        this.baseAd = baseAd;
        this.activity = activity;
        this.positionFlag = positionFlag;
        this.showAdLayout = showAdLayout;
        this.sdkAdLoadResultOut = sdkAdLoadResult;
        // loadAd and showAd depend on the fields set here, which the no-argument constructor
        // leaves empty.
        this.baseSdkAdUtils = new CsjSdkAd(activity, baseAd, str, positionFlag, showAdLayout, sdkAdLoadResult);
    }

    private void loadAdError(int code, String message) {
        // Empties the ad container and sets it GONE so it takes no layout space.
        this.showAdLayout.removeAllViews();
        this.showAdLayout.setVisibility(View.GONE);
    }
}
