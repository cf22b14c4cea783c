/*
 * Shows a centred privacy consent dialog and reports the user's choice through OkCommit. bindView
 * finds the views, styles the confirm button, sets the panel width and applies theme colours;
 * initView then fills the title and body with the app name. A flag of 2 switches to the wording
 * for reading again after a refusal, with a cancel label for refusing and exiting. Cancel calls
 * fail, any other click routed to onClick calls success, and the dialog then closes.
 */
package com.alvotia.danman.ui.dialog;

import android.annotation.SuppressLint;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;

@SuppressLint("NonConstantResourceId")
public class AuthorityDialogFragment extends BaseDialogFragment {
    /**
     * Receives the result and is set only by the two-argument constructor; onClick calls it
     * without a null check.
     */
    private OkCommit okCommit;
    private LinearLayout dialogAuthorityLayout;
    private TextView dialogAuthorityTitle;
    private TextView dialogAuthorityContentTip;
    private TextView dialogAuthorityOk;
    private TextView dialogAuthorityCancel;
    private SizeColorClickTextview dialogAuthorityContent;
    /**
     * Formatted body text built in initView and passed to setMyText.
     */
    private String content;
    /**
     * 2、拒绝后再次阅读，其他为首次阅读
     */
    private int flag = 0;

    /**
     * Only a value of 2 changes the wording; initView reads it.
     */
    public void setflag(int i) {
        flag = i;
    }

    public interface OkCommit {
        void success();

        void fail();
    }

    public AuthorityDialogFragment() {
    }

    public AuthorityDialogFragment(FragmentActivity activity, OkCommit okCommit1) {
        super(Gravity.CENTER, activity);
        // setCancelable(false) blocks closing by back press or an outside touch, so the click
        // handling in onClick is what dismisses the dialog.
        setCancelable(false);
        okCommit = okCommit1;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        dialogAuthorityLayout = rootView.findViewById(R.id.dialog_authority_layout);
        dialogAuthorityTitle = rootView.findViewById(R.id.dialog_authority_title);
        dialogAuthorityContent = rootView.findViewById(R.id.dialog_authority_content);
        dialogAuthorityContentTip = rootView.findViewById(R.id.dialog_authority_content_tip);
        dialogAuthorityOk = rootView.findViewById(R.id.dialog_authority_ok);
        dialogAuthorityCancel = rootView.findViewById(R.id.dialog_authority_cancel);
        dialogAuthorityOk.setBackground(MyShape.setMyShape(activity, ImageUtil.dp2px(15.0F), ContextCompat.getColor(activity, R.color.main_color)));
        // The panel width is the screen width minus 80 dp; for example, 1080 px minus 240 px at 3x
        // density gives 840 px.
        int mWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80.0F);
        ViewGroup.LayoutParams params = dialogAuthorityLayout.getLayoutParams();
        params.width = mWidth;
        dialogAuthorityLayout.setLayoutParams(params);
        onThemeChanged();
        setOnClickListener(dialogAuthorityOk, dialogAuthorityCancel);
    }

    @Override
    public int initContentView() {
        USE_BOTTOM_BG = false;
        return R.layout.diaolog_privte;
    }

    @Override
    public void initView() {
        String name = LanguageUtil.getString(activity, R.string.appName);
        if (flag == 2) {
            dialogAuthorityTitle.setText(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_tips2));
            content = String.format(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_content_again), name);
            dialogAuthorityCancel.setText("拒绝并退出");
        } else {
            // Only the first-time text gets LinkMovementMethod, so links in it respond to taps.
            // Its title format takes the app name once and its body format takes it twice.
            dialogAuthorityContent.setMovementMethod(LinkMovementMethod.getInstance());
            dialogAuthorityTitle.setText(String.format(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_tips), name));
            content = String.format(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_content), name, name);
        }
        dialogAuthorityContent.setMyText(activity, content, -1.0F, -1, -1);
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(int v) {
        super.onClick(v);
        if (Constant.CanOnClick()) {
            // Clicks are ignored while Constant.CanOnClick returns false; the cancel id calls fail
            // and any other id, such as the ok button, calls success.
            if (v == R.id.dialog_authority_cancel) {
                okCommit.fail();
            } else {
                okCommit.success();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onThemeChanged() {
        // The panel background uses a 10 dp radius, and only the text colours of the title,
        // content, tip and cancel follow the theme. The ok button keeps the main-colour background
        // set in bindView.
        dialogAuthorityLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 10.0F),
                ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        dialogAuthorityTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        dialogAuthorityContent.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        dialogAuthorityContentTip.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        dialogAuthorityCancel.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }
}
