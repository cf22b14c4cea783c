/*
 * Runs the splash screen's start-up flow for SplashActivity. A permission dialog, with one retry
 * dialog, gates SDK initialization and then hands control to the caller's UpdateApp callback.
 * lordAd chooses between a local image ad with a countdown and an SDK ad with a timeout. A Handler
 * carries all timed steps: message 0 counts down the skip label once a second, while messages 3
 * and 4 jump to the main screen. The ad-load callbacks, the end of the countdown and a click on
 * the ad each lead away from the splash screen.
 */
package com.alvotia.danman.ui.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.request.RequestOptions;
import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.activity.TeenagerModelListActivity;
import com.alvotia.danman.ui.bwad.BaseAd;
import com.alvotia.danman.ui.bwad.CsjSdkAd;
import com.alvotia.danman.ui.bwad.SdkAdLoadResult;
import com.alvotia.danman.ui.dialog.AuthorityDialogFragment;
import com.alvotia.danman.ui.push.PushBeanManager;
import com.alvotia.danman.utils.FileManager;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UpdateApp;

import java.io.File;

public class SplashActivityUtils {

    /**
     * Each message 0 decrements this before it is shown, so the label starts at 5. Traced: 6→5, 4,
     * 3, 2, 1, then at 0 the splash leaves, five seconds after the first message.
     */
    private int time=6;
    public SplashActivity activity;
    public BaseAd startPage;
    AuthorityDialogFragment accessDialog;
    AuthorityDialogFragment accessDialogAgain;
    public FrameLayout adSplashLayout;

    /**
     * Set once an SDK ad renders with a non-zero display time; it makes message 4 do nothing while
     * that ad is showing.
     */
    public boolean showSpAd;
    public String skipText;


    public SplashActivityUtils(SplashActivity activity) {
        this.activity=activity;
        this.adSplashLayout=activity.adSplashLayout;
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs
     * this object.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                        time--;
                    // Example: time 3 shows "3 " followed by skipText. At 0 only skipText is
                    // shown, and the else branch jumps instead of rescheduling.
                    activity.activity_home_viewpager_sex_next.setText((time == 0 ? "" : time + " ") + skipText);
                    if (time != 0) {
                        // Checking for null lets finish() end the chain, because no further
                        // delayed message is queued once the field is cleared.
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                    } else {
                        activity.gotoMainActivity(1);
                    }
                    break;
                    case 3:
                    activity.gotoMainActivity(1);
                    break;
                // Timeout sent 4 s after lordAd starts an SDK ad. It is ignored once the ad has
                // rendered; otherwise it jumps only if activity.isJump is false and
                // activity.canJumpMain is true.
                case 4:
                    if(showSpAd)return;
                    if(!activity.isJump && activity.canJumpMain){
                        activity.gotoMainActivity(1);
                    }
                    break;
            }
        }
    };

    SdkAdLoadResult adLoadResult=new SdkAdLoadResult() {
        @Override
        public void onRenderSuccess(View displayAdView, int showTime, int interactionType) {
            // With showTime 0 the splash leaves at once. Any other value keeps the splash open and
            // disables the message 4 timeout.
            if (showTime == 0)
                activity.gotoMainActivity(1);
            else {
                showSpAd=true;
            }
        }

        @Override
        public void onError(int error, String msg) {
            activity.gotoMainActivity(1);
        }
    };

    /**
     * Runs after a permission dialog is accepted. Storing false means showAccessDialog skips the
     * dialog on later launches; the SDKs are then started before the flow continues.
     */
    final void initInfo(UpdateApp.UpdateAppInterface uai) {
        SharedUtils.putBoolean(activity,"IsShowAccessPermission",false);
        BWNApplication.applicationContext.initSdk();
        requestReadPhoneState(uai);
    }


    @SuppressLint("WrongConstant")
    public void requestReadPhoneState(UpdateApp.UpdateAppInterface uai) {
        initOpenInstall(activity.isFirst);
        uai.Next("", null);
    }

    private void initOpenInstall(boolean initSdk) {

    }

    private void loadImgAd() {
        activity.activity_home_viewpager_sex_next.setText("5"+skipText);
        String imgUrl=startPage.image;
        // If FileManager has a local copy of the image, its path is used; otherwise Glide loads
        // the remote URL.
        File file= FileManager.getLocalPathFile(imgUrl);
        if(file.exists()){
            imgUrl=file.getAbsolutePath();
        }
        // The image is requested at 1440x3120 and centre-cropped, and the zero-delay message 0
        // then starts the countdown at once.
        MyGlide.setGlide(activity, imgUrl,activity.activity_splash_im,new RequestOptions().override(1440 , 3120).centerCrop());
        activity.activity_home_viewpager_sex_next.setVisibility(View.VISIBLE);
        if(handler!=null) {
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }
    public void onNewIntent(Intent intent) {
    }
    /**
     * Only messages 0 and 3 are removed here; after the field is cleared, the null checks
     * elsewhere stop any new sends.
     */
    public  void finish() {
        if(handler!=null) {
            handler.removeMessages(0);
            handler.removeMessages(3);
            handler=null;
        }
    }

    /**
     * Call this before lordAd, which dereferences startPage and builds its label from skipText.
     */
    public void setStartPage(BaseAd startPage){
        this.startPage=startPage;
        this.skipText=LanguageUtil.getString(activity,R.string.splashactivity_skip);
    }

    /**
     * Returns true for the image ad and for SDK ads whose ad_type is not 2. For ad_type 2 it
     * creates CsjSdkAd and falls through to false, as it also does in teenager mode and when there
     * is no image or android_key.
     */
    public boolean lordAd(){
        if(!TeenagerModelListActivity.isShowingTeenagerModel(activity)) {
            if(((BaseAd)startPage).ad_type == 1&& startPage.skip_type!=0
            &&!TextUtils.isEmpty(startPage.image)) {
                loadImgAd();
                return true;
            }
            if(!TextUtils.isEmpty(((BaseAd)startPage).android_key)) {
                BWNApplication.applicationContext.startAd=(BaseAd)startPage;
                activity.activity_home_viewpager_sex_next.setVisibility(View.GONE);
                if(handler!=null) {
                    handler.sendEmptyMessageDelayed(4, 4000);
                }
                if(((BaseAd)startPage).ad_type != 2){
                    return true;
                }
                //穿山甲
                new CsjSdkAd(activity, ((BaseAd) startPage).android_key, activity.adSplashLayout, adLoadResult);
            }
        }
        return false;
    }
/**
 * Does nothing unless startPage exists with a positive skip_type. The image is disabled before
 * navigating so a second tap cannot open another screen. Setting isJump stops message 4 from
 * navigating again.
 */
public void onClick() {
    if(startPage!=null &&startPage.skip_type>0){
        if(!activity.HOME_AD){
            if(PushBeanManager.getInstance().getPushManager()==null){
                PushBeanManager.getInstance().setPushManager((BaseAd) startPage);
            }
            activity.activity_splash_im.setEnabled(false);
            Intent intent=new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("isDefaultOpen",true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
            activity.isJump=true;
        }else{
            activity.activity_splash_im.setEnabled(false);
            // When activity.HOME_AD is set, the ad's own target is opened if intentBannerTo
            // returns one, and the splash closes in either case.
            Intent intent=startPage.intentBannerTo(activity, (BaseAd) startPage);
            if(intent!=null) {
                activity.startActivity(intent);
            }
            activity.finish();
        }
    }
}


    /**
     * IsShowAccessPermission defaults to true, so the dialog appears until initInfo stores false.
     * The dialog is created inside adSplashLayout.post. Declining once shows a second dialog with
     * flag 2; declining that one closes the activity, and accepting either dialog runs initInfo.
     */
    public void showAccessDialog(UpdateApp.UpdateAppInterface uai) {
    if(SharedUtils.getBoolean(activity,"IsShowAccessPermission",true)){
        adSplashLayout.post(() -> {
            accessDialog = new AuthorityDialogFragment(activity, new AuthorityDialogFragment.OkCommit() {

                @Override
                public void fail() {
                    accessDialogAgain = new AuthorityDialogFragment(activity, new AuthorityDialogFragment.OkCommit() {
                        @Override
                        public void fail() {
                            activity.finish();
                        }

                        @Override
                        public void success() {
                            initInfo(uai);
                        }
                    });
                    accessDialogAgain.setflag(2);
                    accessDialogAgain.show(activity.getSupportFragmentManager(), "AuthorityDialogFragmentAgain");
                }
                @Override
                public void success() {
                    initInfo(uai);
                }
            });
            accessDialog.show(activity.getSupportFragmentManager(), "AuthorityDialogFragment");
        });
    }else {
        requestReadPhoneState(uai);
    }
    }

    /**
     * Forwards a theme change to only one dialog: the first dialog if it exists and is not hidden,
     * otherwise the retry dialog.
     */
    public void onThemeChanged() {
        if(accessDialog!=null&&!accessDialog.isHidden()){
            accessDialog.onThemeChanged();
        }else if(accessDialogAgain!=null&&!accessDialogAgain.isHidden()){
            accessDialogAgain.onThemeChanged();
        }
    }
}
