/*
 * Runs the launch screen, which either shows a splash ad or moves on to the next screen. Setup
 * binds the views, builds SplashActivityUtils2 and requests update data. The callback, or the
 * cached "Update" JSON when the data is null, decides whether the utility loads an ad or the
 * screen jumps at once. Every exit goes through gotoMainActivity, which starts the next screen
 * only while canJumpMain is true; that flag is set in onResume and cleared in onPause, and a jump
 * asked for while paused is replayed on resume. A 30-second timer forces the jump if nothing else
 * triggers it.
 */
package com.alvotia.danman.autocalc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.SplashActivityUtils2;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.AppUpdate;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.ui.activity.FirstGuidePageActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.TeenagerModelListActivity;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.dialog.AuthorityDialogFragment;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.utils.StatusBarUtil;
import com.alvotia.danman.utils.InternetUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UpdateApp;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NonConstantResourceId")
public class SplashActivity2 extends FragmentActivity {

    /**
     * Always this activity once setup runs; used as the context for utilities, shapes and
     * navigation.
     */
    private FragmentActivity activity;
    private SplashActivityUtils2 splashActivityUtils;

    public TextView activity_home_viewpager_sex_next;
    public ImageView activity_splash_im;

    private Intent fromIntent;

    /**
     * True only between onResume and onPause, so the next screen is never started from the
     * background.
     */
    public boolean canJumpMain;
    /**
     * Records that a jump was requested, so onResume can repeat it after a paused attempt.
     */
    public boolean gotoMainActivity;

    public FrameLayout adSplashLayout;
    /**
     * Read from SharedUtils key "isFirst" with default true; when true the guide page is opened
     * instead of the main screen.
     */
    public boolean isFirst;

    private UpdateApp updateApp;
    public boolean isJump = false;
    private AuthorityDialogFragment dialogFragment;
    /**
     * When true, finish() plays the alpha-close exit animation.
     */
    public boolean HOME_AD;
    private int permissionCode = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Any Throwable from setup is caught and dropped, so the steps after the failing one are
        // skipped, including the fallback timer.
        try {
            onCreate();
        } catch (Throwable ignored) {
        }


    }
    //未同意用户协议前先暂存 intent，同意后再交给开屏工具类处理
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (Constant.isAgreeUser(this)) {
            if (null != this.splashActivityUtils) {
                this.splashActivityUtils.onNewIntent(intent);
            }
        } else {
            this.fromIntent = intent;
        }
    }
    //onPause：离开前台时禁止跳转
    @Override
    protected void onPause() {
        super.onPause();
        this.canJumpMain = false;
        if (Constant.isAgreeUser(this)) {
            MobclickAgent.onPause(this);
        }
    }
    //onResume：程序跳转到前台的显示事件
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity again each time it returns
        // to the foreground.
        BWNApplication.applicationContext.setActivity(this.activity);
        this.canJumpMain = true;
        if (Constant.isAgreeUser(this)) {
            MobclickAgent.onResume(this);
        }
        // Covers a timer, ad or click that asked for the jump while the screen was paused.
        if (this.gotoMainActivity) {
            gotoMainActivity(1);
        }
    }

    private void onCreate() {
        // Must be set first, because every later setup step passes this field as the context.
        this.activity = this;
        BWNApplication.applicationContext.setActivity(this);
        this.adSplashLayout = findViewById(R.id.activity_splash_layout);
        this.activity_splash_im = findViewById(R.id.activity_splash_im);
        this.activity_home_viewpager_sex_next = findViewById(R.id.activity_home_viewpager_sex_next);

        //初始化工具类
        this.splashActivityUtils = new SplashActivityUtils2(this);

        // Both views share one listener that dispatches on the view id.
        this.activity_splash_im.setOnClickListener(this.clickListener);
        this.activity_home_viewpager_sex_next.setOnClickListener(this.clickListener);

        this.initView();
    }

    public void initView() {


        this.updateApp = new UpdateApp(this.activity);
        this.activity_home_viewpager_sex_next.setBackground(MyShape.setMyshape(ImageUtil.dp2px(this.activity, 30.0F), "#80000000"));
        this.isFirst = SharedUtils.getBoolean(this.activity, "isFirst", true);

        this.FirstStartApp();
    }

    private void FirstStartApp() {
        StatusBarUtil.setFullScreen(this.activity, 0);
        ImmersionBar.with(this.activity).hideBar(BarHide.FLAG_HIDE_BAR).init();

        Constant.GETNotchHeight(this.activity);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity_home_viewpager_sex_next.getLayoutParams();
        // Puts the skip button 20dp below the notch; for example, a 60px notch on a 3x density
        // screen gives 60 + 60 = 120px.
        layoutParams.topMargin = Constant.GETNotchHeight(this.activity) + ImageUtil.dp2px(this.activity, 20.0F);
        this.activity_home_viewpager_sex_next.setLayoutParams(layoutParams);

        // Hands over an intent that was held back in onNewIntent before the user agreed.
        if (null != this.splashActivityUtils) {
            if (null != this.fromIntent) {
                this.splashActivityUtils.onNewIntent(this.fromIntent);
            }
        }

        // The callback passes the fetched AppUpdate, which may be null, to getCheckSetting.
        this.updateApp.getRequestData(true,false,(s,data)->getCheckSetting(data));


        // Fallback jump after 30000 ms; if the screen has already finished, gotoMainActivity's
        // isFinishing check makes this call do nothing.
        MyToast.setDelayedHandle(30000, () -> gotoMainActivity(1));
        EventReportUtils.EventReport(activity,"active");
    }


    private void getCheckSetting(AppUpdate data) {
        // When no fresh data arrives, uses the last saved "Update" JSON; an empty cache leaves
        // data null, which means no ad.
        if (null == data) {
            String updatestr = SharedUtils.getString(activity, "Update", "");
            if (!TextUtils.isEmpty(updatestr)) {
                data = HttpUtils.getGson().fromJson(updatestr, AppUpdate.class);
            }
        }
        this.showSplashAd(data, false);
    }


    //加载开屏广告，成功时返回 true
    private boolean showAd(AppUpdate data) {
        // An ad is tried only when online and a start page is present; the utility's lordAd result
        // reports whether it loaded.
        if (InternetUtils.internet(activity)) {
            if (null != data.start_page) {
                splashActivityUtils.setStartPage(data.start_page);
                return splashActivityUtils.lordAd();
            }
        }
        return false;
    }
    /** 展示闪屏广告
     */
    private void showSplashAd(AppUpdate data, boolean isClick) {


        // The null check short-circuits before showAd, which reads data.start_page without a null
        // check.
        if (null == data || !showAd(data)) {

            // Only the ord_num passed differs: 3 for a click, 1 otherwise.
            if(isClick){
                gotoMainActivity( 3);
            }else{
                gotoMainActivity( 1);
            }
        }
    }

    /**
     * 跳转主界面
     */
    public void gotoMainActivity(


                                 int ord_num) {
        // Set before the canJumpMain check so that a call made while paused is still remembered.
        this.gotoMainActivity = true;

        if (this.canJumpMain) {
            // Blocks a second start when the timer, a click and onResume all fire, since finish()
            // makes isFinishing true.
            if (activity!=null&&!activity.isDestroyed()&&!activity.isFinishing()) {
                // Stops further ad-image clicks from reaching the utility during the transition.
                activity_splash_im.setEnabled(false);
                Intent mainIntent = new Intent();
                mainIntent.setClass(this.activity,
                        this.isFirst ? FirstGuidePageActivity.class : (((TeenagerModelListActivity.isShowingTeenagerModel(this.activity) ? TeenagerModelListActivity.class : MainActivity.class))));
                startActivity(mainIntent);
                this.overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
                this.isJump = true;
                this.finish();

            }
        }

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The skip button jumps at once; a tap on the ad image is passed to the splash utility
            // instead.
            if (id == R.id.activity_home_viewpager_sex_next) {
                gotoMainActivity(1);
            } else if (id == R.id.activity_splash_im) {
                if (activity != null && !activity.isFinishing()) {
                    splashActivityUtils.onClick();

                }
            }
        }
    };

    //关闭时释放弹窗与开屏工具类
    @Override
    public void finish() {
        super.finish();

        if (null != dialogFragment) {
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can throw
            // after the state has been saved.
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
        if (null != splashActivityUtils) {
            splashActivityUtils.finish();
        }

        if(HOME_AD){
            overridePendingTransition(0, R.anim.activity_alpha_close);
        }
    }
}
