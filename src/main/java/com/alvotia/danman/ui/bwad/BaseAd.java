/*
 * Models one server ad: its size, ids, image, jump target, and the ad_type and android_key
 * inherited from PublicIntent. It also drives how the ad is shown. setAd posts the work, and SetAd
 * then sizes the FrameLayout from the screen width and position. SetAd hands ad_type 1 to
 * WebAdShow and ad_type 2 or above to loadSdkAD, which builds a TTAdShow with any stored load
 * callback. showInterstitialAd throttles interstitials with the static counter and reuses an ad
 * cached on the application object.
 */
package com.alvotia.danman.ui.bwad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.PublicIntent;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.Map;

public class BaseAd extends PublicIntent {
    public int ad_width;
    public int ad_height;
    public String advert_id;
    public String ad_title;
    public String ad_image;
    public int time;
    public int ad_url_type;
    public String ad_skip_url;
    public int positionFlag;
    public static final String SPLASH_KAIPING = "开屏";
    public static final String BANNER_HENGFU = "横幅";
    public static final String INTERS_CHAPING = "插屏";
    public static final String NATIVE_XINXILIU = "信息流";
    public static final String REWARD_JILI = "激励视频";


    /**
     * Provider codes compared against ad_type; SetAd treats any value of 2 or more as an SDK ad.
     */
    public static final int AD_TYPE_CHUANSHANJIA = 2;
    public static final int AD_TYPE_YOULIANGHUI = 3;
    public static final int AD_TYPE_KuAiShou = 4;
    public static final int AD_TYPE_BAIDU = 10;
    public static final int AD_TYPE_HUAWEI = 11;
    public static final int AD_TYPE_VIVO = 12;
    public static final int AD_TYPE_XIAOMI = 13;
    public static final int AD_TYPE_OPPO = 14;
    public static final int AD_TYPE_360 = 15;

    /**
     * Shared by every caller of showInterstitialAd; this class only ever increments it.
     */
    public static int ShowInterstitialAdCount;

    private SdkAdLoadResult sdkAdloadResult;
    public static boolean isLording=false;

    public BaseAd() {

    }

    public BaseAd(String android_key) {
        this.android_key = android_key;
    }

    public BaseAd(int positionFlag) {
        this.positionFlag = positionFlag;
    }

    public BaseAd(String title, int resourcesIcon, String action) {
        super(title, resourcesIcon, action);
        this.title = title;
        this.resourcesIcon = resourcesIcon;
        this.action = action;
    }

    public static void lordSdkAd(Activity activity, Map<Integer, AdPoolBeen> adMap, FrameLayout container, BaseAd baseAd, int position) {

    }


    public int getAd_width() {
        return ad_width;
    }

    public void setAd_width(int ad_width) {
        this.ad_width = ad_width;
    }

    public int getAd_height() {
        return ad_height;
    }

    public void setAd_height(int ad_height) {
        this.ad_height = ad_height;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }


    /**
     * Stores the callback before posting so that loadSdkAD and WebAdShow receive it; the
     * three-argument overload keeps whatever callback was stored earlier.
     */
    public void setAd(Activity activity, FrameLayout frameLayout, final int position, SdkAdLoadResult sdkAdloadResult) {
        this.sdkAdloadResult = sdkAdloadResult;
        setAd(activity, frameLayout, position);
    }

    public void setAd(final Activity activity, final FrameLayout frameLayout, final int position) {
        // Posting runs SetAd later on the UI thread through the container's queue rather than
        // inside the caller.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                SetAd(activity, frameLayout, position);
            }
        });

    }

    public void SetAd(Activity activity, FrameLayout frameLayout, int position) {
        MyToast.Log("TTAdShow", position + "  " + BaseAd.this.toString());
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        float width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        float height = 0;
        {
            int padding = ImageUtil.dp2px(activity, 20);
            if (position == 0) {
                width = width - ImageUtil.dp2px(activity, 30);
                height = width;
            } else if (position == 3) {
                height = Constant.getReadBottomHeight(activity);
            } else if (position == 5) {
                width = width - padding;
                height = width * 13.0F / 30.0F;
            } else if (position == 6) {
                width = width - padding;
                height = width * 75.0F / 300.0F;
            }
        }
        // Only ad_type 1 sets an exact width and height, which needs the container to have layout
        // params; other types only get a minimum width.
        if (ad_type == 1) {
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            frameLayout.setLayoutParams(layoutParams);
        } else {
            frameLayout.setMinimumWidth((int) width);
        }
        if (ad_type == 1) {
            setAd_width((int) width);
            setAd_height((int) height);
            WebAdShow.webAdShow(activity, frameLayout, this, position, sdkAdloadResult);
        } else if (ad_type >= 2) {
            setAd_height(ImageUtil.px2dip(activity, height));
            setAd_width(ImageUtil.px2dip(activity, width));
            loadSdkAD(activity, frameLayout, position);
        }
    }

    /**
     * 展示阅读插屏广告
     * 不是vip
     * 每 Constant.adPageNum 页展示一次
     */
    public static void showInterstitialAd(Activity activity, boolean ignoreVIP) {
        // VIP users return before the counter moves, so their page turns do not count towards the
        // interval.
        if (Constant.USER_IS_VIP)
            return;
        ShowInterstitialAdCount++;
        // With an interval of 3, the ad shows on calls 3, 6, 9 and so on. An interval of 0
        // disables it, and because that test comes first it also keeps the modulo from dividing by
        // zero. Passing ignoreVIP as true skips this interval check.
        if (!ignoreVIP && (Constant.adPageNum(activity) == 0 || ShowInterstitialAdCount % Constant.adPageNum(activity) != 0))
            return;
        // When no interstitial is cached, one is fetched with TTAdShow.getReward, cached on the
        // application, and loaded with no container at position 4.
        BaseAd interstitialAd = BWNApplication.applicationContext.interstitialAd;
        if (interstitialAd == null) {
            TTAdShow.getReward(activity, BaseAd.AD_TYPE_HUAWEI, new TTAdShow.OnRewardAd() {
                @Override
                public void result(boolean success, BaseAd baseAd) {
                    if (baseAd != null) {
                        BWNApplication.applicationContext.interstitialAd = baseAd;
                        baseAd.loadSdkAD(activity, null, 4);
                    }
                }
            });
        } else {
            interstitialAd.loadSdkAD(activity, null, 4);
        }
    }

    /**
     * Detaches a view from its current parent so it can be added elsewhere. A null view or null
     * parent does nothing, and a parent that is not a ViewGroup is caught and logged.
     */
    public static void removeParent(View view) {
        if (view == null)
            return;
        try {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup == null)
                return;
            viewGroup.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call creates a new TTAdShow bound to this ad, its android_key, and the stored callback.
     */
    public void loadSdkAD(Activity activity, FrameLayout frameLayout, int position) {
        TTAdShow ttAdShow = new TTAdShow(activity, this, android_key, position, frameLayout, sdkAdloadResult);
        ttAdShow.loadAd();
    }

    @Override
    public String toString() {
        return "BaseAd{" +
                "ad_width=" + ad_width +
                ", ad_height=" + ad_height +
                ", advert_id='" + advert_id + '\'' +
                ", ad_title='" + ad_title + '\'' +
                ", ad_image='" + ad_image + '\'' +
                ", time=" + time +
                ", ad_url_type=" + ad_url_type +
                ", ad_skip_url='" + ad_skip_url + '\'' +
                ", positionFlag=" + positionFlag +
                ", ad_type=" + ad_type +
                ", android_key='" + android_key + '\'' +
                ", skip_content='" + skip_content + '\'' +
                ", skip_type=" + skip_type +
                '}';
    }
}
