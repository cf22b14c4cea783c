/*
 * Shows a centred sign-in reward dialog built from the dialog_center_sign layout. The two-argument
 * constructor stores a SignPopBean and centres the dialog. When the view is built, initView first
 * reports a sign_dialog event through EventReportUtils and then looks up the layout's views into
 * fields. initData and initInfo are empty.
 */
package com.alvotia.danman.ui.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.model.SignPopBean;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.view.SizeColorClickTextview;

public class SignRewardDialogFragment extends BaseDialogFragment {

    /**
     * Set by the two-argument constructor and left null by the no-argument one.
     */
    private SignPopBean signPopBean;
    private View dialog_center_sign_lay1;
    private View dialogCenterSignL;
    private ImageView dialogCenterSignImg;
    private ImageView signRewardDialogDismiss;
    private LinearLayout dialogCenterSignLay;
    private TextView dialogCenterSignTitle;
    private SizeColorClickTextview dialogCenterSignDesc;
    private GridView dialogCenterSignList;
    private SizeColorClickTextview dialogCenterSignLeiJi;
    private SizeColorClickTextview dialogCenterSignBuSign;
    private ImageView dialogCenterSignMore;
    private View dialogCenterSignMoreR;

    /**
     * The fragment framework needs a no-argument constructor to re-create the dialog. Such an
     * instance has no SignPopBean.
     */
    public SignRewardDialogFragment() {
    }

    public SignRewardDialogFragment(FragmentActivity activity, SignPopBean signPopBean){
        super(android.view.Gravity.CENTER, activity);
        this.signPopBean=signPopBean;
    }
    @Override
    public int initContentView() {
        return R.layout.dialog_center_sign;
    }

    @Override
    public void initView() {
        // The report is sent on every run of initView, before any view lookup, so it counts each
        // time the dialog's view is built.
        EventReportUtils.EventReport(activity,"sign_dialog");
        // findViewById casts to each field's declared type. If the layout holds a view of a
        // different class under one of these ids, the assignment throws ClassCastException.
        dialog_center_sign_lay1 = rootView.findViewById(R.id.dialog_center_sign_lay1);
        dialogCenterSignL = rootView.findViewById(R.id.dialog_center_sign_l);
        dialogCenterSignImg = rootView.findViewById(R.id.dialog_center_sign_img);
        signRewardDialogDismiss = rootView.findViewById(R.id.sign_reward_dialog_dismiss);
        dialogCenterSignLay = rootView.findViewById(R.id.dialog_center_sign_lay);
        dialogCenterSignTitle = rootView.findViewById(R.id.dialog_center_sign_title);
        dialogCenterSignDesc = rootView.findViewById(R.id.dialog_center_sign_desc);
        dialogCenterSignList = rootView.findViewById(R.id.dialog_center_sign_list);
        dialogCenterSignLeiJi = rootView.findViewById(R.id.dialog_center_sign_leiJi);
        dialogCenterSignBuSign = rootView.findViewById(R.id.dialog_center_sign_buSign);
        dialogCenterSignMore = rootView.findViewById(R.id.dialog_center_sign_more);
        dialogCenterSignMoreR = rootView.findViewById(R.id.dialog_center_sign_moreR);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {

    }
}
