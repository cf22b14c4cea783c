/*
 * Runs a splash screen's startup ad and skip countdown for its owning activity, reading and
 * writing that activity's views and flags directly. showAccessDialog may show a permission dialog
 * before initInfo and requestReadPhoneState pass control back through the update callback.
 * setStartPage must run before lordAd. lordAd then either shows an image ad with a handler-driven
 * countdown or starts an SDK ad with a four-second fallback. The handler, the ad listener and
 * onClick each end by opening the main screen or closing the splash, and finish stops the
 * countdown by dropping the handler.
 */
package com.alvotia.danman.autocalc.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.request.RequestOptions;
import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.activity.SplashActivity2;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.TeenagerModelListActivity;
import com.alvotia.danman.ui.bwad.BaseAd;
import com.alvotia.danman.ui.bwad.CsjSdkAd;
import com.alvotia.danman.ui.bwad.SdkAdLoadResult;
import com.alvotia.danman.ui.dialog.AuthorityDialogFragment;
import com.alvotia.danman.ui.push.PushBeanManager;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.utils.FileManager;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UpdateApp;

import java.io.File;

public class SplashActivityUtils2 {
    public SplashActivity2 activity;

    public FrameLayout adSplashLayout;
    public BaseAd startPage;
    /**
     * Countdown seconds. The first tick lowers this to 5, matching the "5" label set in loadImgAd,
     * so the label shows 5, 4, 3, 2, 1 and the main screen opens when it reaches 0.
     */
    private int time = 6;
    public String skipText;

    /**
     * Set once the SDK ad renders with a nonzero width, so the four-second fallback no longer
     * sends the user to the main screen.
     */
    public boolean showSpAd;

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
                    // When time reaches 0 the number prefix is dropped and only the skip text
                    // remains.
                    activity.activity_home_viewpager_sex_next.setText((time == 0 ? "" : time + " ") + skipText);
                    if (time != 0) {
                        // The handler is null after finish(), which ends the chain of one-second
                        // ticks.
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
                case 4:
                    // This is the fallback lordAd sends four seconds after starting an SDK ad. It
                    // does nothing if the ad rendered, the activity already jumped, or the
                    // activity is not ready to leave.
                    if (showSpAd || activity.isJump || !activity.canJumpMain) {
                        return;
                    }
                    activity.gotoMainActivity(1);
                    break;
            }
        }
    };

    SdkAdLoadResult adLoadListener = new SdkAdLoadResult() {
        @Override
        public void onError(int code, String message) {
            activity.gotoMainActivity(1);
        }

        @Override
        public void onRenderSuccess(View view, int width, int height) {
            // A zero width counts as a failed render and goes straight to the main screen, the
            // same as onError.
            if (width == 0) {
                activity.gotoMainActivity(1);
            } else {
                showSpAd = true;
            }
        }
    };

    public SplashActivityUtils2(SplashActivity2 activity) {
        this.activity = activity;
        this.adSplashLayout = activity.adSplashLayout;
    }

    /**
     * Storing false makes showAccessDialog skip the dialog on later launches. The SDK is then
     * initialized before the flow continues.
     */
    final void initInfo(UpdateApp.UpdateAppInterface uai) {
        SharedUtils.putBoolean(activity, "IsShowAccessPermission", false);
        BWNApplication.applicationContext.initSdk();
        requestReadPhoneState(uai);
    }

    private void initOpenInstall(boolean isFirst) {
    }

    /**
     * Removes queued countdown (0) and immediate (3) messages, then nulls the handler so every
     * later send in this class is skipped.
     */
    public void finish() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(3);
            handler = null;
        }
    }


    /**
     * setStartPage must run first, since startPage and skipText are read without checks. Returns
     * true for an image ad or a keyed ad. Type 2 starts the CSJ ad here, then returns true.
     */
    public boolean lordAd() {
        if (TeenagerModelListActivity.isShowingTeenagerModel(activity)) {
            return false;
        }
        // An image ad needs ad type 1, a nonzero skip type and an image URL. For example, ad_type
        // 1 with skip_type 0 falls through to the key check.
        if (startPage.ad_type == 1 && startPage.skip_type != 0 && !TextUtils.isEmpty(startPage.image)) {
            loadImgAd();
            return true;
        }
        if (!TextUtils.isEmpty(startPage.android_key)) {
            BWNApplication.applicationContext.startAd = startPage;
            activity.activity_home_viewpager_sex_next.setVisibility(View.GONE);
            if (handler != null) {
                // Fallback that goes to the main screen after 4000 ms unless the SDK ad has
                // rendered or the activity has already moved on.
                handler.sendEmptyMessageDelayed(4, 4000);
            }
            // Keyed ads of types other than 2 only hide the skip label and rely on the fallback,
            // yet still report true.
            if (startPage.ad_type != 2) {
                return true;
            }
            new CsjSdkAd(activity, startPage.android_key, activity.adSplashLayout, adLoadListener);
            return true;
        }
        return false;
    }


    private void loadImgAd() {
        activity.activity_home_viewpager_sex_next.setText("5" + skipText);
        String url = startPage.image;
        // A locally cached copy of the image is used when it exists; otherwise the remote URL is
        // loaded.
        File file = FileManager.getLocalPathFile(url);
        if (file.exists()) {
            url = file.getAbsolutePath();
        }
        MyGlide.setGlide(activity, url, activity.activity_splash_im, new RequestOptions().override(1440, 3120).centerCrop());

        activity.activity_home_viewpager_sex_next.setVisibility(View.VISIBLE);
        if (handler != null) {
            // The first tick runs immediately, so the countdown starts from 5.
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }


    public void onClick() {
        // Only ads with skip_type above 0 react to clicks. Without HOME_AD, the ad is stored in
        // the push manager unless one is already set, and the main screen opens.
        if (startPage != null && startPage.skip_type > 0 && !activity.HOME_AD) {
            if (PushBeanManager.getInstance().getPushManager() == null) {
                PushBeanManager.getInstance().setPushManager(this.startPage);
            }
            // Disabling the image stops repeated clicks from starting further activities.
            activity.activity_splash_im.setEnabled(false);
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("isDefaultOpen", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
            // isJump turns the four-second fallback into a no-op.
            activity.isJump = true;
        } else if (startPage != null && startPage.skip_type > 0 && activity.HOME_AD) {
            activity.activity_splash_im.setEnabled(false);
            Intent intent = startPage.intentBannerTo(activity, startPage);
            if (intent != null) {
                activity.startActivity(intent);
            }
            activity.finish();
        }
    }

    public void onNewIntent(Intent intent) {
    }

    @SuppressLint("WrongConstant")
    public void requestReadPhoneState(UpdateApp.UpdateAppInterface uai) {

        initOpenInstall(activity.isFirst);
        // Hands control straight to the update callback with an empty string and null.
        uai.Next("", null);

    }

    public void setStartPage(BaseAd startPage) {
        this.startPage = startPage;
        this.skipText = LanguageUtil.getString(activity, R.string.splashactivity_skip);
    }

    /**
     * 显示权限提示信息
     */
    public void showAccessDialog(UpdateApp.UpdateAppInterface uai) {
        // The flag defaults to true, so the dialog appears until initInfo stores false.
        if (SharedUtils.getBoolean(activity, "IsShowAccessPermission", true)) {
            // Posting defers building and showing the dialog until the layout's queue runs it.
            adSplashLayout.post(() -> new AuthorityDialogFragment(activity, new AuthorityDialogFragment.OkCommit() {
                @Override
                public void success() {
                    initInfo(uai);
                }

                @Override
                public void fail() {
                    // A refusal shows a second dialog with flag 2. Refusing that one too closes
                    // the activity.
                    AuthorityDialogFragment dialog = new AuthorityDialogFragment(activity, new AuthorityDialogFragment.OkCommit() {
                        @Override
                        public void success() {
                            initInfo(uai);
                        }

                        @Override
                        public void fail() {
                            activity.finish();
                        }
                    });
                    dialog.setflag(2);
                    dialog.show(activity.getSupportFragmentManager(), "AuthorityDialogFragmentAgain");
                }
            }).show(activity.getSupportFragmentManager(), "AuthorityDialogFragment"));
        } else {
            requestReadPhoneState(uai);
        }
    }
}
