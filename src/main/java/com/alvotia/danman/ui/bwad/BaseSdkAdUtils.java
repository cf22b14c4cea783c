/*
 * Abstract base for per-provider SDK ad loaders. Each constructor copies its arguments into public
 * fields, calls init(), and then registers the instance in the application's
 * ActivityLifecycleListener under the activity's class name. Subclasses supply init, destory, and
 * one load method per ad format.
 */
package com.alvotia.danman.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alvotia.danman.base.ActivityLifecycleListener;
import com.alvotia.danman.base.BWNApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseSdkAdUtils {
    public Activity activity;
    public FrameLayout showAdLayout;
    public BaseAd baseAd;
    public AdReadCachePool adReadCachePool;
    public SdkAdLoadResult sdkAdLordResult;
    public String adKey;
    public int positionFlag;
    public String advertId;
    public TTAdShow.OnRewardVerify onRewardVerify;
    public boolean isRewardVerify;
    public int AdOutTime = 5 * 1000;

    abstract void init();

    public abstract void destory();

    public abstract void loadRewardVideoAd();

    public abstract void loadSplashAd();

    public abstract void loadBannerAd();

    public abstract void loadInformationFlowAd();

    public abstract void InterstitialAd();

    /**
     * init() runs inside this constructor, before any subclass field initializers, so an override
     * must not depend on fields the subclass initializes itself.
     */
    public BaseSdkAdUtils(Activity activity, BaseAd baseAd, String adKey, int positionFlag, FrameLayout showAdLayout, SdkAdLoadResult sdkAdLordResult) {
        this.activity = activity;
        this.baseAd = baseAd;
        this.adKey = adKey;
        this.positionFlag = positionFlag;
        this.sdkAdLordResult = sdkAdLordResult;
        this.showAdLayout = showAdLayout;
        init();
        addSdkListCache();
    }

    public BaseSdkAdUtils(Activity activity, String adKey, FrameLayout showAdLayout, SdkAdLoadResult sdkAdLordResult) {
        this.activity = activity;
        this.adKey = adKey;
        this.sdkAdLordResult = sdkAdLordResult;
        this.showAdLayout = showAdLayout;
        init();
        addSdkListCache();
    }

    /**
     * Reward variant: showAdLayout, baseAd and sdkAdLordResult stay null, and positionFlag stays
     * 0.
     */
    public BaseSdkAdUtils(Activity activity, String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        this.activity = activity;
        this.adKey = adKey;
        this.onRewardVerify = onRewardVerify;
        this.advertId = advertId;
        init();
        addSdkListCache();
    }

    /**
     * Appends this instance to the list for its activity class, creating the list on first use;
     * activities of the same class share one list. Registration is skipped without error when the
     * listener, the activity or the map is null.
     */
    public void addSdkListCache() {
        ActivityLifecycleListener activityLifecycleListener = BWNApplication.applicationContext.activityLifecycleListener;
        if (activityLifecycleListener != null) {
            if (activity != null) {
                Map<String, List<BaseSdkAdUtils>> baseSdkAdUtilsList = activityLifecycleListener.baseSdkAdUtilsList;
                if (baseSdkAdUtilsList != null) {
                    List<BaseSdkAdUtils> baseSdkAdUtilsList1 = baseSdkAdUtilsList.get(activity.getClass().getName());
                    if (baseSdkAdUtilsList1 == null) {
                        baseSdkAdUtilsList1 = new ArrayList<>();
                    }
                    baseSdkAdUtilsList1.add(BaseSdkAdUtils.this);
                    baseSdkAdUtilsList.put(activity.getClass().getName(), baseSdkAdUtilsList1);
                }
            }
        }
    }

}
