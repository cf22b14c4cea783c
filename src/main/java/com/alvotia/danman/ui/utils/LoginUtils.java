/*
 * Handles the app's login and account-binding flows: QQ, WeChat, one-click token, SMS code and
 * device login. Each flow ends in a server request whose response goes to handleLoginData. In
 * login mode (isBind false), handleLoginData parses the response and stores the token, uid,
 * mobile, VIP and auto-buy flags. It then closes the login screens, shows a toast, posts EventBus
 * refresh events and reports the login platform. RefreshMine is posted in either mode. The single
 * instance outlives activities, so callers rebind it with upDateActivity before a flow; that also
 * sets isBind. getMessage starts a shared TimeCount countdown, which phoneUserLogin stops after a
 * successful login.
 */
package com.alvotia.danman.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.eventbus.RefreshRechargeDialog;
import com.alvotia.danman.eventbus.RefreshShelf;
import com.alvotia.danman.model.LoginUserModel;
import com.alvotia.danman.model.PreferentialPackage;
import com.alvotia.danman.model.StaticPreferentialPackage;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.activity.UserInfoActivity;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.dialog.LoginPhoneDialog;
import com.alvotia.danman.ui.dialog.SevenDayRechargeDialog;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.RegularUtlis;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录管理工具类
 */


public class LoginUtils {

    /**
     * The screen used for requests, toasts and preferences. It is replaced by upDateActivity, so
     * it may belong to an earlier screen until rebound.
     */
    public Activity activity;
    /**
     * Set by putToken from the login response, then read by loginShowDialog and by the delayed
     * success toast in handleLoginData.
     */
    private LoginUserModel loginUserModel;
    /**
     * Created lazily by the first getMessage call and reused afterwards; it stays null until a
     * code has been requested.
     */
    private TimeCount timeCount;
    /**
     * When a caller has stored a dialog here, handleLoginData closes it after a successful login.
     */
    public LoginPhoneDialog loginPhoneDialog;
    /**
     * Chooses the bind endpoints instead of the login endpoints, and makes handleLoginData skip
     * storing the session.
     */
    public boolean isBind = false;//是否是绑定手机号  false：否     true：是
    @SuppressLint("StaticFieldLeak")
    private volatile static LoginUtils mInstance;

    private LoginUtils(Activity context) {
        this.activity = context;
    }

    /**
     * Uses double-checked locking on the volatile field. The context is used only when the
     * instance is first created; later calls return the existing instance with its old activity.
     * Callers therefore rebind it with upDateActivity, as LoginJiGuang.gotoLogin does.
     */
    public static LoginUtils getInstance(Activity context) {
        if (mInstance == null) {
            synchronized (WatchComicUtils.class) {
                if (mInstance == null) {
                    mInstance = new LoginUtils(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 结果回调
     */
    public interface SignSuccess {
        void success(String sum);
    }

    /**
     * 判断有没有登录 没有跳转登录界面
     *
     * @return true 登录
     */
    public static boolean goToLogin(Activity context) {
        // When the user is not logged in, the one-click login flow starts and false is returned,
        // so the caller should stop its action.
        if (!UserUtils.isLogin(context)) {
            LoginJiGuang.gotoLogin((BaseActivity) context);
            return false;
        } else
            return true;
    }

    /**
     * 更新activity，当前为用户信息页时为绑定模式
     */
    public void upDateActivity(Activity context, TextView tv_verification_code) {
        this.activity = context;
        // Bind mode is on exactly when the current screen is UserInfoActivity, so every later
        // request from another screen is a login.
        isBind = activity instanceof UserInfoActivity;
        // The countdown is moved to the new screen's text view only when both the timer and the
        // view exist.
        if (timeCount != null && tv_verification_code != null) {
            timeCount.setActivity(context, tv_verification_code);
        }
    }


    /**
     * 是否需要新人大礼包
     */
    private void loginShowDialog(Activity activity) {
        //是否显示新人礼包
        if (null != loginUserModel.getPreferential_package() && loginUserModel.getPreferential_package().getHead_title() != null) {
            StaticPreferentialPackage.getInstance(loginUserModel.getPreferential_package());
            EventBus.getDefault().post(loginUserModel.getPreferential_package());
        }
    }




    /**
     * 保存token uid  手机号码
     */
    private void putToken(String object) {
        // The whole response string is parsed as a LoginUserModel. The flags are stored as
        // booleans: is_vip == 1 sets Constant.USER_IS_VIP, and auto_sub == 1 sets AUTO_BUY.
        loginUserModel = HttpUtils.getGson().fromJson(object, LoginUserModel.class);
        UserUtils.putToken(activity, loginUserModel.getUser_token());
        UserUtils.putUID(activity, loginUserModel.getUid());
        SharedUtils.putString(activity, "UserMobile", loginUserModel.getMobile());
        Constant.USER_IS_VIP = loginUserModel.getIs_vip() == 1;
        SharedUtils.putSetBoolean(activity, "AUTO_BUY", loginUserModel.getAuto_sub() == 1);
        // Runs after the model is stored, because it reads loginUserModel.
        loginShowDialog(activity);
        //同步设备ID
        BWNApplication.applicationContext.syncDeviceID(null);
    }


    /**
     * QQ登录
     */
    public void qqLogin() {
        if (!AppCheckUtil.isQQInstalled(activity)) {
            MyToast.Toast(activity, "QQ登录失败，请使用其他方式登录");
            return;
        }
        // Any earlier QQ authorization is cleared first, and the login starts only when that
        // completes. If clearing fails or is cancelled, no login follows.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Tencent tencent = Tencent.createInstance(BWNApplication.applicationContext.getMyResources().getString(R.string.QQ_APPID), BWNApplication.applicationContext);
                qqStartLogin(tencent);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * QQ登录
     */
    private void qqStartLogin(Tencent mTencent) {
        // A login is attempted only without a valid session; with a valid session the failure
        // toast is shown instead.
        if (!mTencent.isSessionValid()) {
            IUiListener qqLoginListener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Only the access_token is forwarded. A response without it, or one that
                        // does not parse, ends the flow silently.
                        if (jsonObject.has("access_token"))
                            getQQLogin(jsonObject.getString("access_token"));
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onError(UiError e) {
                    MyToast.Toast(activity, "QQ登录失败，请使用其他方式登录");
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWarning(int arg0) {
                    MyToast.Log("http1--onWarning", arg0 + "");
                }
            };
            // The QQ login is launched from the application's current activity with the "all"
            // scope.
            mTencent.login(BWNApplication.applicationContext.getActivity(), "all", qqLoginListener, true);
        } else {
            MyToast.Toast(activity, "QQ登录失败，请使用其他方式登录");
        }
    }

    /**
     * 获取qq登录信息
     *
     */
    public void getQQLogin(String qqAccessToken) {

        // The request uses the main activity rather than this.activity. Its endpoint depends on
        // isBind, and a response is handled as platform 2.
        ReaderParams params = new ReaderParams(BWNApplication.applicationContext.getMainActivity());
        params.putExtraParams("access_token", qqAccessToken);

        HttpUtils.getInstance().sendRequestRequestParams(BWNApplication.applicationContext.getMainActivity(), isBind ? "/user/bind-qq" : "/user/qq-login", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        handleLoginData(2, response);

                    }
                });
    }

    /**
     * 微信登录第一步，判断微信是否安装
     */
    public void WeChatLogin() {
        if (!AppCheckUtil.isWeChatInstalled(activity)) {
            MyToast.Toast(activity, "微信登录失败，请使用其他方式登录");
            return;
        }

        // The WeChat API is created and registered with the app id from resources before any
        // request is sent.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, BWNApplication.applicationContext.getMyResources().getString(R.string.WEIXIN_APPID), true);
        api.registerApp(BWNApplication.applicationContext.getMyResources().getString(R.string.WEIXIN_APPID));

        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Sends an auth request for the snsapi_userinfo scope with a fixed state string;
                // this method does not receive the reply.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_xb_live_state";
                api.sendReq(req);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                MyToast.Toast(activity, "微信登录失败，请使用其他方式登录");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

    }

    /**
     * 微信登录
     */
    public void getWeiXinLogin(String code) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("code", code);
        // The code is exchanged on the server, through the bind or login endpoint depending on
        // isBind. A response is handled as platform 1.
        HttpUtils.getInstance().sendRequestRequestParams(activity, isBind ? "/user/app-bind-wechat" : "/user/app-login-wechat", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {

                    }

                    @Override
                    public void onResponse(String s) {
                        handleLoginData(1, s);
                    }
                });

    }


    /**
     * 处理登录结果
     *
     * @param wechat 登录平台类型，用于上报
     * @param s      登录接口返回数据
     */
    public void handleLoginData(int wechat, String s) {
        // Platform numbers come from the callers: 1 WeChat, 2 QQ, 3 one-click, 4 SMS, 5 device. In
        // bind mode nothing is stored or closed; only RefreshMine is posted.
        if (!isBind) {
            putToken(s);
            // 刷新会员充值对话框
            EventBus.getDefault().post(new RefreshRechargeDialog());
            //关闭极光一键登录页面
            JVerificationInterface.dismissLoginAuthActivity();
            //关闭手机登录弹窗
            if (loginPhoneDialog != null)
                loginPhoneDialog.dismissAllowingStateLoss();
            //延时，等待弹窗全部退出
            MyToast.setDelayedHandle(500, new MyToast.DelayedHandle() {
                @Override
                public void handle() {
                    //1代表要设置昵称
                    MyToast.ToastSuccess(BWNApplication.applicationContext.getActivity(),
                            loginUserModel.getSet_nickname() == 1 ? "给自己取一个昵称吧" : LanguageUtil.getString(BWNApplication.applicationContext.getActivity(), R.string.LoginActivity_success));
                }
            });
            //刷新书架
            EventBus.getDefault().post(new RefreshShelf(0));
            //上报类型
            Map<String, Object> map = new HashMap<>();
            // The report key is spelled "plateform", and the server-side event uses that spelling.
            map.put("plateform", wechat);
            EventReportUtils.EventReport(BWNApplication.applicationContext.getMainActivity(), "login", map);
        }
        EventBus.getDefault().post(new RefreshMine(1));
    }


    /**
     * 极光登录
     */
    public void jPhoneLogin(String loginToken) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("auth_code", loginToken);
        // This always uses the login endpoint, whatever isBind is, though handleLoginData still
        // checks isBind. An error reopens the SMS dialog; a response dismisses the wait dialog
        // before handling as platform 3.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/auth-mobile-login", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                LoginPhoneDialog.showLoginDialog((FragmentActivity) activity);
            }

            @Override
            public void onResponse(String s) {
                WaitDialogUtils.dismissDialog();
                handleLoginData(3, s);
            }
        });
    }

    /**
     * 发送手机验证码
     */
    public void getMessage(final String phone, final TextView tv_verification_code) {
        // The countdown (60000 ms = 60 s) starts before the request is sent, whatever the
        // request's outcome. The timer is created with the first call's text view and reused.
        if (RegularUtlis.isMobile(phone)) {
            if (timeCount == null)
                timeCount = new TimeCount(activity, tv_verification_code);
            timeCount.startCountTimer(60000L);

            ReaderParams params = new ReaderParams(activity);
            params.putExtraParams("mobile", phone);
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/message/send", params.generateParamsJson(), new HttpUtils.ResponseListener() {
                @Override
                public void onErrorResponse(String error) {

                }

                @Override
                public void onResponse(String response) {
                    MyToast.ToastSuccess(activity, LanguageUtil.getString(activity, R.string.edit_Invitation_getcode));
                }
            });

        } else {
            MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_phoneerrpr));
        }
    }

    /**
     * 手机登录
     *
     * @param phone 手机号
     * @param msg   验证码
     */
    public void phoneUserLogin(String phone, String msg) {
        // The phone number is checked before the code, so a bad number shows the phone error even
        // when the code is empty.
        if (RegularUtlis.isMobile(phone)) {
            if (!TextUtils.isEmpty(msg)) {
                ReaderParams params = new ReaderParams(activity);
                params.putExtraParams("mobile", phone);
                params.putExtraParams("code", msg);
                HttpUtils.getInstance().sendRequestRequestParams(activity, isBind ? "/user/bind-mobile" : "/user/mobile-login", params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {

                    }

                    @Override
                    public void onResponse(String s) {
                        handleLoginData(4, s);
                        // The countdown is stopped only after a successful response; on error it
                        // keeps running.
                        if (timeCount != null)
                            timeCount.stopCountTimer();
                    }
                });
            } else {
                MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_codenull));
            }
        } else {
            MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_phoneerrpr));
        }

    }


    /*设备登录*/
    public void deviceUserLogin(boolean isTest, final SignSuccess success) {
        // In test mode without a logged-in user, the callback fires at once and no request is
        // sent. Otherwise the callback fires with null on both error and success.
        if (isTest && !UserUtils.isLogin(activity)) {
            if (success != null)
                success.success(null);
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/device-login", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                if (success != null)
                    success.success(null);
            }

            @Override
            public void onResponse(String s) {
                // The device login goes through handleLoginData as platform 5, so it stores a
                // session unless bind mode is on.
                handleLoginData(5, s);
                if (success != null)
                    success.success(null);
            }
        });
    }

    public void modifyNickname(int gender) {
        // Sends the gender value as a string to /user/set-gender with no listener, so the result
        // is not checked.
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("gender", gender + "");
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/set-gender", params.generateParamsJson(), null);
    }

    /**
     * 显示七天折扣充值对话框
     */
    private void showSevenDayRechargeDialog(PreferentialPackage pp) {
        // No dialog is shown when the package is null or has no head title. The current activity
        // must be a FragmentActivity for the cast.
        if (pp == null || pp.getHead_title() == null)
            return;
        new SevenDayRechargeDialog((FragmentActivity) activity, pp).showAllowingStateLoss();
    }

}
