/*
 * Runs the one-click phone-number login page of the JVerification SDK, and falls back to the SMS
 * login dialog (LoginPhoneDialog) when the SDK is not ready or the attempt fails.
 * getFullScreenPortraitConfig builds the page's look from the activity's dark or light theme. It
 * also adds a custom "other login method" text that closes the page and opens the SMS dialog.
 * gotoLogin makes sure the activity's shared LoginUtils points at this activity, shows a wait
 * dialog, applies the config and starts loginAuth. A successful token is handed to
 * LoginUtils.jPhoneLogin for the server login, and the static isLoginResult flag keeps the
 * fallback dialog from opening more than once per attempt.
 */
package com.alvotia.danman.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.ui.dialog.LoginPhoneDialog;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 极光登录
 */

public class LoginJiGuang {

    /**
     * Every one-click result sets this to true, and gotoLogin sets it back to false before each
     * attempt. So the fallback dialog in gotoLogin's failure branch opens only if no earlier result
     * in the same attempt has set it.
     */
    private static boolean isLoginResult;

    @SuppressLint("ShowToast")
    private static JVerifyUIConfig getFullScreenPortraitConfig(BaseActivity activity, RecyclerView rvPortraitList) {
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        configBuilder.setStatusBarTransparent(true);//状态栏透明

        if (SystemUtil.isAppDarkMode(activity)) {
            configBuilder.setAuthBGImgPath("icon_def_black_image");//背景图
            configBuilder.setStatusBarDarkMode(false);//activity显示模式,true: 深色, false：浅色
        } else {
            configBuilder.setAuthBGImgPath("icon_def_white_image");//背景图
            configBuilder.setStatusBarDarkMode(true);//activity显示模式,true: 深色, false：浅色
        }

        //授权页面、隐私协议页面和弹窗 导航栏
        configBuilder.setNeedCloseAnim(true);//设置关闭动画
        configBuilder.setNavTransparent(true);
        configBuilder.setNavTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        configBuilder.setNavText(LanguageUtil.getString(activity, R.string.LoginActivity_denglu));

        configBuilder.setNavTextSize(20);//title textView 字体大小
        configBuilder.setNavReturnBtnRightOffsetX(20); // 导航栏返回按钮相对于原位置的 X 位移，单位： dp
        configBuilder.setNavReturnBtnWidth(45); // 导航栏返回按钮宽度，单位： dp
        configBuilder.setNavReturnBtnHeight(45);

        //授权页面 logo
        configBuilder.setLogoOffsetY(30);
        configBuilder.setLogoWidth(80);
        configBuilder.setLogoHeight(80);
        configBuilder.setLogoImgPath("appic");

        //授权页面手机号
        configBuilder.setNumFieldOffsetY(170);
        configBuilder.setNumberColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        configBuilder.setNumberSize(20);
        configBuilder.setNumberTextBold(true);

        //授权页面按钮
        configBuilder.setLogBtnTextColor(ContextCompat.getColor(activity, R.color.white));//登录按钮文字颜色
        configBuilder.setLogBtnText(LanguageUtil.getString(activity, R.string.LoginActivity_jg_login));//登录按钮文字
        configBuilder.setLogBtnTextBold(true);
        configBuilder.setLogBtnImgPath("login_bg");//背景图
        configBuilder.setLogBtnTextSize(16);
        configBuilder.setLogBtnWidth(300);
        configBuilder.setLogBtnHeight(45);
        configBuilder.setLogBtnOffsetY(210);

        configBuilder.setSloganOffsetY(225);
        configBuilder.setSloganTextSize(13);
        configBuilder.setSloganTextColor(ContextCompat.getColor(activity, R.color.red));
        // 添加其他方式登录
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        // LayoutParams margins are in pixels, so the 275 dp offset is converted with dp2px to
        // match the SDK's dp-based offsets.
        layoutParams.setMargins(0, ImageUtil.dp2px(275f), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView qtfsLogin = new TextView(activity);
        qtfsLogin.setText("使用其他方式登录");
        qtfsLogin.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        qtfsLogin.setTextSize(12f);
        qtfsLogin.setGravity(Gravity.CENTER);
        qtfsLogin.setLayoutParams(layoutParams);
        configBuilder.addCustomView(qtfsLogin, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // The auth page is closed before the SMS dialog opens, so the user leaves
                // one-click login instead of having both screens open.
                JVerificationInterface.dismissLoginAuthActivity();
                LoginPhoneDialog.showLoginDialog(activity);
            }
        });


        //授权页面隐私
        configBuilder.setPrivacyTopOffsetY(320);
        configBuilder.setPrivacyOffsetX(50);

        // 隐私页面和协议弹窗 导航栏
        configBuilder.setPrivacyStatusBarColorWithNav(true);
        configBuilder.setPrivacyStatusBarDarkMode(true);
        configBuilder.setPrivacyNavColor(ContextCompat.getColor(activity, R.color.transparent));
        //返回按钮
        ImageView imgView = new ImageView(activity);
        // The back icon is chosen from the theme so it contrasts with the background: white on
        // dark, black on light.
        imgView.setImageResource(SystemUtil.isAppDarkMode(activity) ? R.mipmap.back_white : R.mipmap.back_black);
        RelativeLayout.LayoutParams layoutParams_img;
        layoutParams_img = new RelativeLayout.LayoutParams(ImageUtil.dp2px(activity, 20f), ImageUtil.dp2px(activity, 20f));
        layoutParams_img.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The 20 here is raw pixels, unlike the 20 dp size of the icon above.
        layoutParams_img.setMargins(20, 0, 0, 0);//左上右下
        imgView.setLayoutParams(layoutParams_img);
        configBuilder.setPrivacyNavReturnBtn(imgView);

        configBuilder.setPrivacyNavTitleTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));

        //授权界面协议
        configBuilder.setAppPrivacyColor(ContextCompat.getColor(activity, R.color.C999999)
                , ContextCompat.getColor(activity, R.color.main_color));

        // 复选框(图片大小)
        configBuilder.setPrivacyCheckboxHidden(false); // 是否隐藏隐私条款前的复选框
        configBuilder.setPrivacyCheckboxSize(15); // 复选框尺寸: dp

        configBuilder.setCheckedImgPath("pay_selected");
        configBuilder.setUncheckedImgPath("pay_unselected");

        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        // Each entry pairs a localized term title with a link constant from PublicCallBackSpan and
        // the "、" separator shown between the terms.
        privacyBeanList.add(new PrivacyBean(LanguageUtil.getString(activity, R.string.AboutActivity_xieyi), PublicCallBackSpan.USER, "、"));
        privacyBeanList.add(new PrivacyBean(LanguageUtil.getString(activity, R.string.AboutActivity_PRIVACY), PublicCallBackSpan.PRIVACY, "、"));

        configBuilder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        configBuilder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        configBuilder.setPrivacyTextCenterGravity(true);
        configBuilder.setPrivacyTextSize(12);
        configBuilder.enableHintToast(true, null); // 是否启用 Toast 提示
        // 将隐私条款中的复选框居中展示
        configBuilder.setPrivacyCheckboxInCenter(true);


        return configBuilder.build();
    }

    /**
     * 显示登录页面
     */
    public static void gotoLogin(BaseActivity activity) {
        // Both the SDK's initialization and its verify check must pass. Otherwise the user goes
        // straight to the SMS dialog at the else branch.
        if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(activity)) {
            // loginUtils is a process-wide singleton. It is created on first use; otherwise it is
            // rebound to this activity, which also recomputes its bind mode. Passing null leaves
            // its countdown view unchanged.
            if (activity.loginUtils == null)
                activity.loginUtils = LoginUtils.getInstance(activity);//初始化login工具类
            else
                activity.loginUtils.upDateActivity(activity, null);//更新actvity
            // The wait dialog stays up until a result branch below, or jPhoneLogin's server
            // response, dismisses it.
            WaitDialogUtils.showDialog(activity, 1);
            // The config is built from the main activity, not the caller. The theme and the custom
            // text's SMS dialog are therefore tied to the main activity.
            JVerificationInterface.setCustomUIWithConfig(
                    getFullScreenPortraitConfig((BaseActivity) BWNApplication.applicationContext.getMainActivity(), null));

            // The page closes by itself after authorization and times out after 15 * 1000 = 15000
            // ms.
            LoginSettings settings = new LoginSettings();
            // 是否自动关闭授权页
            settings.setAutoFinish(true);
            // 登录页超时时间
            settings.setTimeout(15 * 1000);
            // 设置登录页事件监听回调
            settings.setAuthPageEventListener(new AuthPageEventListener() {
                @Override
                public void onEvent(int i, String s) {
                }
            });
            // Reset before each attempt so a previous attempt's result cannot block this attempt's
            // fallback.
            isLoginResult = false;
            JVerificationInterface.loginAuth(activity, settings, new VerifyListener() {
                @Override
                public void onResult(int code, final String content, String operator, JSONObject jsonObject) {
                    if (code == 6000) {
                        //loginToken 获取成功并且执行登录或者绑定操作
                        isLoginResult = true;
                        // 用loginToken去登录应用服务器
                        activity.loginUtils.jPhoneLogin(content);
                    } else if (code == 6002) {
                        // Code 6002 only dismisses the wait dialog. It marks the attempt as
                        // handled, but no fallback dialog is shown.
                        isLoginResult = true;

                        WaitDialogUtils.dismissDialog();
                    } else {
                        // Any other code opens the SMS fallback only for the first such result.
                        // For example, two failure callbacks in one attempt produce one dialog,
                        // because the first sets the flag.
                        if (!isLoginResult) {
                            isLoginResult = true;
                            JVerificationInterface.dismissLoginAuthActivity();
                            LoginPhoneDialog.showLoginDialog(activity);
                            WaitDialogUtils.dismissDialog();
                        }
                    }
                }

            });
        } else {
            LoginPhoneDialog.showLoginDialog(activity);
        }
    }
}
