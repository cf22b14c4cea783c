/*
 * Centered confirm/cancel dialog with a title, a message and two buttons whose texts the caller
 * supplies, reporting the user's choice to an OnPublicListener. The confirm button comes from the
 * base class as postSureTextView and its taps arrive in postSure, while the cancel button is
 * registered here and its taps arrive in onClick. Both paths report to the listener and dismiss,
 * but only when Constant.CanOnClick() returns true. publicDialogVoid builds and shows one with
 * pageType 0.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.OnPublicListener;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;

public class PublicTipsDialog extends BaseDialogFragment {
    private ArtFontsTextView dialogPublicTipsContent;

    private ArtFontsTextView dialogPublicTipsCancel;

    /**
     * Stored from the constructor; publicDialogVoid passes 0.
     */
    public int pageType;


    /**
     * @param title          标题
     * @param tipsContent    内容
     * @param cancelText     取消按钮文字
     * @param okText         确认按钮文字
     * @param listener       按钮点击回调
     */
    public PublicTipsDialog(FragmentActivity activity, int pageType, String title, String tipsContent, String cancelText, String okText, OnPublicListener listener) {
        super(Gravity.CENTER, activity);
        this.pageType = pageType;
        this.title = title;
        this.tipsContent = tipsContent;
        this.cancelText = cancelText;
        this.okText = okText;
        onPublicListener = listener;
    }

    private String title;

    private String tipsContent;

    private String cancelText;

    private String okText;

    private OnPublicListener onPublicListener;

    public static void publicDialogVoid(Activity activity,String title, String tipsContent, String cancelText, String okText, OnPublicListener listener){
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        new PublicTipsDialog((FragmentActivity) activity,0,title,tipsContent,cancelText,okText,listener).showAllowingStateLoss();
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        postSureTextView.setPostSureTextViewStatus(true);
        dialogPublicTipsContent = view.findViewById(R.id.dialog_public_tips_content);
        dialogPublicTipsCancel = view.findViewById(R.id.dialog_public_tips_cancel);
        setOnClickListener(new View[]{dialogPublicTipsCancel});
        rootView.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppAdBgColor(activity)));
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_public_tips;
    }

    @Override
    public void initInfo(String Tag) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // A null or empty title falls back to the default 温馨提示.
        titleText.setText(TextUtils.isEmpty(title)?"温馨提示":title);
        dialogPublicTipsContent.setText(tipsContent);
        // A null cancelText hides the cancel button, an empty one keeps the layout's own text, and
        // any other value replaces it; a null okText keeps the confirm button's default text.
        if (cancelText == null) {
            dialogPublicTipsCancel.setVisibility(View.GONE);
        } else if (cancelText.length() > 0) {
            dialogPublicTipsCancel.setText(cancelText);
        }
        if (okText != null) {
            postSureTextView.setText(okText);
        }
    }


    @Override
    public void onClick(int v) {
        super.onClick(v);
        // The reported flag is true only for the post_sure_textView id, so a cancel tap reports
        // false; when CanOnClick() returns false the dialog stays open.
        if (Constant.CanOnClick()) {
            if (onPublicListener != null) {
                onPublicListener.onClickConfirm(v == R.id.post_sure_textView);
            }
            dismissAllowingStateLoss();
        }

    }

    @Override
    public void postSure() {
        super.postSure();
        // Confirm reports true; when CanOnClick() returns false neither the listener nor the
        // dismiss runs, so the dialog stays open.
        if (Constant.CanOnClick()) {

        if (onPublicListener != null) {
            onPublicListener.onClickConfirm(true);
        }
        dismissAllowingStateLoss();
        }
    }

    /**
     * Message-only form: the title is null and falls back to the default, cancelText is null so
     * the cancel button is hidden, and with no listener a confirm tap only dismisses.
     */
    public PublicTipsDialog(FragmentActivity activity, int pageType, String tipsContent) {
        super(Gravity.CENTER, activity);
        this.pageType = pageType;
        this.tipsContent = tipsContent;
    }
}
