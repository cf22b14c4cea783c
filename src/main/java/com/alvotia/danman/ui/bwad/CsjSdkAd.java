/*
 * Loader subclass of BaseSdkAdUtils whose three constructors forward to the matching base
 * constructors, so each instance runs init and is registered under its activity class. The
 * no-argument loadInformationFlowAd routes to the boolean overload with true.
 */
package com.alvotia.danman.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

public class CsjSdkAd extends BaseSdkAdUtils {
    public CsjSdkAd(Activity activity, BaseAd baseAd, String adKey, int positionFlag, FrameLayout showAdLayout, SdkAdLoadResult sdkAdLordResult) {
        super(activity, baseAd, adKey, positionFlag, showAdLayout, sdkAdLordResult);
    }

    public CsjSdkAd(Activity activity, String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        super(activity, adKey, advertId, onRewardVerify);
    }

    public CsjSdkAd(Activity activity, String adKey, FrameLayout showAdLayout, SdkAdLoadResult sdkAdLordResult) {
        super(activity, adKey, showAdLayout, sdkAdLordResult);
    }

    @Override
    public void init() {
    }

    @Override
    public void destory() {
    }
    @Override
    public void loadRewardVideoAd() {
    }

    @Override
    public void loadSplashAd() {
    }

    @Override
    public void loadBannerAd() {
    }

    @Override
    public void loadInformationFlowAd() {
        loadInformationFlowAd(true);
    }

    public void loadInformationFlowAd(boolean csj) {
    }

    @Override
    public void InterstitialAd() {
    }
}
