/*
 * Centered dialog that signs the user in with a phone number and a code, or binds a phone number
 * when the host is UserInfoActivity. bindView finds the views, fills the agreement text and
 * attaches the text watchers. initView then uses those views, so bindView must run first; it
 * registers this dialog and its activity with the shared LoginUtils and switches the title and
 * buttons by mode. The watchers keep LoginPhone and LoginCode current and enable the confirm
 * button only when both are non-empty. Requesting a code and confirming both stop with an error
 * toast until the agreement icon is ticked.
 */
package com.alvotia.danman.ui.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.LoginTypeMode;
import com.alvotia.danman.ui.activity.UserInfoActivity;
import com.alvotia.danman.ui.adapter.LoginTypeAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsEditText;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.MyTextWatcher;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.utils.LanguageUtil;

public class LoginPhoneDialog extends BaseDialogFragment {

    /**
     * Set only in login mode, so it stays null in bind mode; onClick checks for null before
     * copying the agreement state into it.
     */
    public LoginTypeAdapter loginTypeAdapter;

    private LinearLayout dialogLoginAgreeLay;
    private ArtFontsEditText dialogLoginPhone;
    private LinearLayout dialogLoginOtherTips;

    private RelativeLayout dialogLoginCodeLay;
    private ArtFontsEditText dialogLoginCode;
    private ArtFontsTextView dialogLoginCodeGet;

    private ImageView dialogLoginAgreeIcon;
    private SizeColorClickTextview dialogLoginAgreeText;


    private RecyclerView dialogLoginOtherList;

    /**
     * Starts false, so the code request and the confirm action are both refused until the user
     * taps the agreement icon once.
     */
    private boolean isAgree;
    /**
     * Both stay null until their field first changes; TextUtils.isEmpty counts null as empty, so
     * the confirm button stays disabled.
     */
    private String LoginPhone;
    private String LoginCode;
    /**
     * Set only by the one-argument constructor; the two-argument constructor leaves it false, so
     * that path always shows login mode.
     */
    private boolean isUserInfoPage;
    private LoginUtils loginUtils;

    /**
     * Fragments need a public no-argument constructor for re-creation; nothing is passed to the
     * base constructor here and isUserInfoPage stays false.
     */
    public LoginPhoneDialog() {
    }

    public LoginPhoneDialog(FragmentActivity mainActivity) {
        super(Gravity.CENTER, mainActivity);
        this.isUserInfoPage = mainActivity instanceof UserInfoActivity;
    }

    public static void showLoginDialog(FragmentActivity activity) {
        LoginPhoneDialog dialog = new LoginPhoneDialog(activity);
        dialog.showAllowingStateLoss();
    }

    /**
     * Returns the value of showAllowingStateLoss cast to this type, so the caller can keep the
     * shown dialog.
     */
    public static LoginPhoneDialog showLoginDialog(FragmentActivity activity, boolean b) {
        LoginPhoneDialog dialog = new LoginPhoneDialog(activity, b);
        return (LoginPhoneDialog) dialog.showAllowingStateLoss();
    }

    public LoginPhoneDialog(FragmentActivity activity, boolean b) {
        super(Gravity.CENTER, activity);
        // The flag goes into the base class's noCancel.
        this.noCancel = b;
    }

    private void initListener() {

        dialogLoginPhone.addTextChangedListener(new MyTextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LoginPhone = charSequence.toString();
                // Both watchers test both fields because either one may be the last to change;
                // clearing either field disables confirm again.
                postSureTextView.setPostSureTextViewStatus(!TextUtils.isEmpty(LoginCode) && !TextUtils.isEmpty(LoginPhone));
            }
        });

        dialogLoginCode.addTextChangedListener(new MyTextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LoginCode = charSequence.toString();
                postSureTextView.setPostSureTextViewStatus(!TextUtils.isEmpty(LoginCode) && !TextUtils.isEmpty(LoginPhone));
            }
        });
    }


    @Override
    public void initView() {
        loginUtils = LoginUtils.getInstance(activity);
        loginUtils.upDateActivity(activity, dialogLoginCodeGet);
        // The host page hands WeChat's login code on (BaseActivity.isWeChatLogin).
        ((BaseActivity) activity).loginUtils = loginUtils;
        loginUtils.loginPhoneDialog = this;
        // Login mode titles the dialog "登录" and fills the list of other login types. Bind mode
        // relabels confirm to "确定", titles it "绑定手机号" and hides the other-login tip and list.
        if (!isUserInfoPage) {
            titleText.setText("登录");
            loginTypeAdapter = LoginTypeMode.initLoginType(((BaseActivity) activity), dialogLoginOtherList);
        } else {
            postSureTextView.setText("确定");
            titleText.setText("绑定手机号");
            dialogLoginOtherTips.setVisibility(View.GONE);
            dialogLoginOtherList.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        view.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOr2AColor(activity)));

        dialogLoginAgreeLay = rootView.findViewById(R.id.dialog_login_agreeLay);

        dialogLoginPhone = view.findViewById(R.id.dialog_login_phone);

        dialogLoginOtherTips = view.findViewById(R.id.dialog_login_otherTips);

        dialogLoginCodeLay = view.findViewById(R.id.dialog_login_codeLay);
        dialogLoginCode = view.findViewById(R.id.dialog_login_code);
        dialogLoginCodeGet = view.findViewById(R.id.dialog_login_codeGet);

        dialogLoginAgreeIcon = view.findViewById(R.id.dialog_login_agreeIcon);
        dialogLoginAgreeText = view.findViewById(R.id.dialog_login_agreeText);
        dialogLoginOtherList = view.findViewById(R.id.dialog_login_otherList);

        // The word inserted after "点击" matches the confirm label that initView sets: "确定" in bind
        // mode, "登录" otherwise.
        dialogLoginAgreeText.setMyText(this.activity, String.format("点击%s代表您已阅读并同意\n###《用户协议》###,###《隐私协议》###", isUserInfoPage ? "确定" : "登录"), -1, -1, -1);
        // Only the code-get view and the agreement icon route taps to onClick(int); the confirm
        // button arrives through postSure.
        setOnClickListener(dialogLoginCodeGet, dialogLoginAgreeIcon);
        initListener();
    }

    @Override
    public int initContentView() {
        super.USE_BOTTOM_BG = false;
        super.titleResId = R.string.LoginActivity_title;
        return R.layout.dialog_login_phone;
    }

    @Override
    public void initInfo(String url) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        // Taps are ignored whenever Constant.CanOnClick() returns false, after the base handler
        // has already run.
        if (Constant.CanOnClick()) {
            if (viewId == R.id.dialog_login_agreeIcon) {
                // Each tap flips the consent and mirrors it into the login-type adapter, so the
                // other login options follow the same consent; the icon image shows the new state.
                isAgree = !isAgree;
                if (loginTypeAdapter != null) {
                    this.loginTypeAdapter.isAgree = isAgree;
                }
                dialogLoginAgreeIcon.setImageResource(isAgree ? R.drawable.pay_selected : R.drawable.pay_unselected);
            } else if (viewId == R.id.dialog_login_codeGet) {
                if (isAgree) {
                    // The code-get view is passed along with the typed phone number.
                    loginUtils.getMessage(LoginPhone, dialogLoginCodeGet);
                } else {
                    MyToast.ToastError(this.activity, LanguageUtil.getString(this.activity, R.string.LoginActivity_no_agree_authority));
                }
            }
        }
    }

    @Override
    public void postSure() {
        super.postSure();
        if (Constant.CanOnClick()) {
            if (isAgree) {
                // Sends whatever the two watchers last stored; the confirm button is only enabled
                // once both are non-empty.
                loginUtils.phoneUserLogin(LoginPhone, LoginCode);
            } else {
                MyToast.ToastError(this.activity, LanguageUtil.getString(this.activity, R.string.LoginActivity_no_agree_authority));
            }
        }
    }
}
