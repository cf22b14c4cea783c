package com.alvotia.danman.base;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Resources;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.constant.Api;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.UseNightModeEvent;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.bwad.BaseAd;
import com.alvotia.danman.ui.bwad.TTAdManagerHolder;
import com.alvotia.danman.ui.bwad.TTAdShow;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.SystemUtil;
import com.alvotia.danman.utils.UserUtils;
import com.umeng.commonsdk.UMConfigure;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * The application. Reached everywhere through the static applicationContext; holds the current
 * and main activity, the preloaded ads and a few app-wide flags.
 */
public class BWNApplication extends Application {

    public static BWNApplication applicationContext;

    public ActivityLifecycleListener activityLifecycleListener;
    public BaseAd startAd;
    public BaseAd interstitialAd;
    public BaseAd comicWatchBannerAd;
    public BaseAd comicWatchCenterAd;
    /**
     * 少女字体, saved by the settings page under "GIRL_TEXT".
     */
    public boolean GIRL_TEXT;

    private FragmentActivity activity;
    private FragmentActivity mainActivity;
    private boolean mainActivityStartUp;
    private PayModel firstRechargePayModel;

    /**
     * The notification channel id is the package name (see ReaderMessageReceiver). The SDKs start
     * here only once the privacy terms were accepted; on first run SplashActivityUtils starts them
     * right after the user agrees.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        activityLifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(activityLifecycleListener);
        GIRL_TEXT = SharedUtils.getSetBoolean(this, "GIRL_TEXT", false);
        SystemUtil.initDarkMode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        if (Constant.isAgreeUser(this)) {
            initSdk();
        }
    }

    /**
     * Starts the outside SDKs. Must only run after the privacy terms were accepted.
     */
    public void initSdk() {
        UMConfigure.init(this, null, UserUtils.getChannelName(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        JVerificationInterface.init(this);
        if (Constant.isHasAd(this)) {
            TTAdManagerHolder.init(this);
        }
    }

    /**
     * Tells the server which device the just logged-in user is on; listener may be null.
     */
    public void syncDeviceID(HttpUtils.ResponseListener listener) {
        ReaderParams params = new ReaderParams(this);
        HttpUtils.getInstance().sendRequestRequestParams(getActivity(), Api.mSyncDeviceIdUrl, params.generateParamsJson(), listener);
    }

    /**
     * Preloads the reader's bottom banner (position 3) and centre feed ad (position 0). A null
     * activity uses the current one. Nothing loads without ads or for VIP users.
     */
    public void lordComicWatchAd(Activity activity) {
        if (!Constant.isHasAd(this) || Constant.USER_IS_VIP) {
            return;
        }
        Activity host = activity != null ? activity : getActivity();
        TTAdShow.getReward(host, 3, (success, baseAd) -> comicWatchBannerAd = baseAd);
        TTAdShow.getReward(host, 0, (success, baseAd) -> comicWatchCenterAd = baseAd);
    }

    public boolean isUseNightMode() {
        return SharedUtils.getBoolean(this, "UseNightMode", false);
    }

    /**
     * Toggles the reader's night mode, saves it and tells every page.
     */
    public void setUseNightMode() {
        boolean useNightMode = !isUseNightMode();
        SharedUtils.putBoolean(this, "UseNightMode", useNightMode);
        EventBus.getDefault().post(new UseNightModeEvent(useNightMode));
    }

    public Resources getMyResources() {
        return getResources();
    }

    public ActivityLifecycleListener getActivityLifecycleListener() {
        return activityLifecycleListener;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public boolean isMainActivityStartUp() {
        return mainActivityStartUp;
    }

    public void setMainActivityStartUp(boolean mainActivityStartUp) {
        this.mainActivityStartUp = mainActivityStartUp;
    }

    public PayModel getFirstRechargePayModel() {
        return firstRechargePayModel;
    }

    public void setFirstRechargePayModel(PayModel firstRechargePayModel) {
        this.firstRechargePayModel = firstRechargePayModel;
    }
}
