/*
 * Shows the launch screen and then opens the first-run guide, the teenager-mode list or the main
 * screen. initView creates the helpers and reads the "isFirst" flag. It then shows the access
 * dialog, whose Next callback runs FirstStartApp. When online, FirstStartApp requests update data
 * and also schedules a 30-second fallback jump; when offline it uses cached settings. Both paths
 * end in gotoMainActivity, which leaves the screen only while canJumpMain is true. Otherwise it
 * sets the gotoMainActivity flag so that onResume repeats the jump.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.AppUpdate;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.dialog.AuthorityDialogFragment;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.utils.SplashActivityUtils;
import com.alvotia.danman.utils.InternetUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UpdateApp;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动页
 */
@SuppressLint("NonConstantResourceId")
public class SplashActivity extends BaseActivity {
    public FrameLayout adSplashLayout;
    public ImageView activity_splash_im;
    public TextView activity_home_viewpager_sex_next;
    /**
     * Set by every gotoMainActivity call, even a blocked one, so onResume can repeat a jump that
     * was requested while the activity was paused.
     */
    public boolean gotoMainActivity;
    /**
     * True only between onResume and onPause; gotoMainActivity does nothing while it is false.
     */
    public boolean canJumpMain;
    /**
     * Becomes true once the next screen has been started, just before this activity finishes.
     */
    public boolean isJump = false;
    public boolean HOME_AD;
    /**
     * Read in initView from the "isFirst" preference, which defaults to true; when set, the user
     * is sent to FirstGuidePageActivity.
     */
    public boolean isFirst;
    private SplashActivityUtils splashActivityUtils;
    private UpdateApp updateApp;
    private AuthorityDialogFragment dialogFragment;

    /**
     * 第一次启动app
     */
    private void FirstStartApp() {
        //处理同意隐私协议前收到的Intent
        if (splashActivityUtils != null && formIntent != null) {
            // Replays the intent that onNewIntent stored in formIntent before the user agreed, so
            // it is not lost.
            splashActivityUtils.onNewIntent(formIntent);
        }

        if (InternetUtils.internet(hostActivity)) {
            // 设置项
            updateApp.getRequestData(true, false, (s, appUpdate) -> getCheckSetting(appUpdate));

            // Fallback jump after 30000 ms, in case the update callback never arrives; if the
            // activity is already finishing, the guard in gotoMainActivity stops a second jump.
            MyToast.setDelayedHandle(30000, () -> gotoMainActivity(1));
        } else {
            // Offline path: passing null makes getCheckSetting fall back to the cached "Update"
            // JSON.
            getCheckSetting(null);
        }
        // Reports the "active" event whether or not the device is online.
        EventReportUtils.EventReport(hostActivity, "active");
    }

    private void getCheckSetting(AppUpdate appUpdate) {
        // A null value comes either from the offline branch or from the update callback; in both
        // cases the cached JSON is tried.
        if (appUpdate == null) {
            String update = SharedUtils.getString(hostActivity, "Update", "");
            // An empty string means nothing has been cached, so appUpdate stays null.
            if (!TextUtils.isEmpty(update)) {
                appUpdate = HttpUtils.getGson().fromJson(update, AppUpdate.class);
            }
        }
        showSplashAd(appUpdate, false);
    }

    /**
     * 展示闪屏页
     */
    private boolean showAd(AppUpdate appUpdate) {
        if (InternetUtils.internet(hostActivity)) {
            // Requires network and a start_page entry; the result of lordAd tells whether an ad
            // will be shown.
            if (appUpdate.start_page != null) {
                splashActivityUtils.setStartPage(appUpdate.start_page);
                return splashActivityUtils.lordAd();//是否有广告
            }
        }
        return false;
    }

    /**
     * 展示广告
     *
     * @param appCheckSettings
     * @param isNetwork
     */
    private void showSplashAd(AppUpdate appCheckSettings, boolean isNetwork) {
        // Both branches navigate; isNetwork only selects the type value passed to
        // gotoMainActivity.
        if (isNetwork) {
            gotoMainActivity(3);
        } else {
            this.gotoMainActivity(1);
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        adSplashLayout = findViewById(R.id.activity_splash_layout);
        activity_splash_im = findViewById(R.id.activity_splash_im);
        activity_home_viewpager_sex_next = findViewById(R.id.activity_home_viewpager_sex_next);
        // Pill-shaped background: 30dp corner radius, semi-transparent black.
        activity_home_viewpager_sex_next.setBackground(MyShape.setMyshape(ImageUtil.dp2px(hostActivity, 30), "#80000000"));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity_home_viewpager_sex_next.getLayoutParams();
        // Pushes the button below the display notch, plus 20dp of spacing.
        layoutParams.topMargin = Constant.GETNotchHeight(hostActivity) + ImageUtil.dp2px(hostActivity, 20);
        activity_home_viewpager_sex_next.setLayoutParams(layoutParams);
    }

    @Override
    public void finish() {
        super.finish();
        if (dialogFragment != null) {
            // Allowing state loss avoids an exception when finish runs after the activity's state
            // has already been saved.
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
        if (splashActivityUtils != null) {
            splashActivityUtils.finish();
        }
    }

    /**
     * 跳转主界面
     *
     * @param type
     */
    public void gotoMainActivity(int type) {
        gotoMainActivity = true;
        // Jumps only while resumed and not already finishing or destroyed; a blocked call is
        // retried from onResume through the flag set above.
        if (canJumpMain && hostActivity != null && !hostActivity.isDestroyed() && !hostActivity.isFinishing()) {
            activity_splash_im.setEnabled(false);
            Intent mainIntent = new Intent();
            // Priority: the first-run guide comes first, then teenager mode, then the main screen.
            if (this.isFirst) {
                mainIntent.setClass(hostActivity, FirstGuidePageActivity.class);
            } else if (TeenagerModelListActivity.isShowingTeenagerModel(hostActivity)) {
                mainIntent.setClass(hostActivity, TeenagerModelListActivity.class);
            } else {
                mainIntent.setClass(hostActivity, MainActivity.class);
            }
            startActivity(mainIntent);
            // Fades the next screen in while this one stays in place.
            overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
            isJump = true;
            this.finish();
        }
    }

    /**
     * @return
     */
    @Override
    public int initContentView() {
        useThemeManager = true;
        skipThemeSetup = true;// 直接设置沉浸式
        // Hides the status and navigation bars before the layout is set, because the theme's own
        // immersive setup is skipped.
        ImmersionBar.with(hostActivity).hideBar(BarHide.FLAG_HIDE_BAR).init();
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {

    }

    /**
     * @param result 请求到的数据
     *               setContentView后，这里处理数据显示
     */
    @Override
    public void initInfo(String result) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        splashActivityUtils = new SplashActivityUtils(this);
        updateApp = new UpdateApp(hostActivity);
        // A launch that only brought an existing task to the front finishes at once, so the splash
        // flow does not run twice.
        if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {//兜底防止启动两次
            finish();
            return;
        }

        isFirst = SharedUtils.getBoolean(hostActivity, "isFirst", true);

        splashActivityUtils.showAccessDialog(new UpdateApp.UpdateAppInterface() {
            @Override
            public void Next(String path, AppUpdate appUpdate) {
                //同意隐私协议后的回调
                FirstStartApp();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Before consent the intent is only stored; FirstStartApp replays it after the user
        // agrees.
        if (Constant.isAgreeUser(this)) {//同意隐私协议
            if (splashActivityUtils != null) {
                splashActivityUtils.onNewIntent(intent);
            }
        } else {
            // Only the latest intent is kept; each earlier one is overwritten.
            this.formIntent = intent;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks navigation while the activity is in the background.
        canJumpMain = false;
        if (Constant.isAgreeUser(this)) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BWNApplication.applicationContext.setActivity(hostActivity);
        canJumpMain = true;
        if (Constant.isAgreeUser(this)) {
            MobclickAgent.onResume(this);
        }
        // Completes a jump that was requested while canJumpMain was false.
        if (gotoMainActivity) {
            gotoMainActivity(1);
        }
    }

    /**
     * 主题改变的时候调用
     */
    @Override
    public void onThemeChanged() {
        // splashActivityUtils is created in initView, so it can still be null here.
        if (splashActivityUtils != null) {
            splashActivityUtils.onThemeChanged();
        }
    }
}
