/*
 * Shows the account-deletion screen. initData requests /user/delete-status, and initInfo parses
 * the reply as UserDeleteIndex to fill the tip text, avatar, name, UID and bound-account list, and
 * to pick the button's mode from delete_info.status. With status 0 or 2 the user must type the
 * exact confirmation phrase before the button enables, and a click posts /user/delete-apply and
 * logs out on success; any other status makes the click post /user/delete-cancel. bindView must
 * run before initView, which attaches the adapter to the list bindView looks up, and initView must
 * run before initInfo, which fills mineModels.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.MineModel;
import com.alvotia.danman.model.UserDelete;
import com.alvotia.danman.model.UserDeleteIndex;
import com.alvotia.danman.model.UserInfoItem;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.adapter.UserInfoAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsEditText;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.MyTextWatcher;
import com.alvotia.danman.ui.view.SizeColorClickTextview;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户注销界面
 */
@SuppressLint("NonConstantResourceId")
public class UserOutActivity extends BaseActivity {
    private ArtFontsTextView activityUserOutTipText;
    private ArtFontsTextView activityUserOutCancelTip;
    private RelativeLayout activityUserOutAccountLay;
    private ImageView activityUserOutAccountAvatar;
    private ArtFontsTextView activityUserOutAccountName, activityUserOutAccountUid;
    private LinearLayout activityUserOutBindLay;
    private RecyclerView activityUserOutBindList;
    private ArtFontsTextView activityUserOutGo;
    private LinearLayout activityUserOutTipLay, activityUserOutEditLay;
    private SizeColorClickTextview activityUserOutEditTitle;
    private ArtFontsEditText activityUserOutEditText;
    private List<MineModel> mineModels;
    private UserInfoAdapter userInfoAdapter;
    /**
     * Deletion state from the last delete-status reply. At click time 0 or 2 makes the button
     * apply and any other value makes it cancel, but initInfo enables the button without typing
     * only for 1 or 3.
     */
    private int status;
    /**
     * Mirrors the go button's enabled state so setPublicOkStatus can skip calls that change
     * nothing; it starts true so that the first setPublicOkStatus(false) in bindView really
     * disables the button.
     */
    private boolean isEnabledLogin = true;

    /**
     * Enables or disables the go button and swaps its background, using the main shape when
     * enabled and a main_color_a8 shape when disabled, both with radius 23. A call with the
     * current value does nothing, so the text watcher only restyles the button when the match
     * state flips.
     */
    private void setPublicOkStatus(boolean agree) {
        if (isEnabledLogin != agree) {
            isEnabledLogin = agree;
            activityUserOutGo.setEnabled(agree);
            if (agree)
                MyShape.setMainShape(activityUserOutGo, 23);
            else
                activityUserOutGo.setBackground(MyShape.setMyShape(hostActivity, 23,
                        ContextCompat.getColor(hostActivity, R.color.main_color_a8)));
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        activityUserOutTipText = findViewById(R.id.activity_user_out_tipText);
        activityUserOutCancelTip = findViewById(R.id.activity_user_out_cancelTip);
        activityUserOutAccountLay = findViewById(R.id.activity_user_out_accountLay);
        activityUserOutAccountAvatar = findViewById(R.id.activity_user_out_accountAvatar);

        activityUserOutAccountName = findViewById(R.id.activity_user_out_accountName);
        activityUserOutAccountUid = findViewById(R.id.activity_user_out_accountUid);
        activityUserOutBindLay = findViewById(R.id.activity_user_out_BindLay);
        activityUserOutBindList = findViewById(R.id.activity_user_out_BindList);
        activityUserOutGo = findViewById(R.id.activity_user_out_go);

        activityUserOutTipLay = findViewById(R.id.activity_user_out_tipLay);
        activityUserOutEditLay = findViewById(R.id.activity_user_out_editLay);
        activityUserOutEditTitle = findViewById(R.id.activity_user_out_editTitle);
        activityUserOutEditText = findViewById(R.id.activity_user_out_editText);

        // The button starts disabled; it is enabled by typing the phrase or by a status of 1 or 3.
        setPublicOkStatus(false);
        activityUserOutAccountLay.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        activityUserOutBindLay.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        activityUserOutTipLay.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        activityUserOutEditLay.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        activityUserOutEditText.setBackground(MyShape.setMyShape(hostActivity, 4, ColorsUtil.getAppAdBgColor(hostActivity)));
    }

    @Override
    public int initContentView() {
        titleResId = R.string.UserInfoActivity_outuser;
        return R.layout.activity_userout;
    }

    @Override
    public void initData() {
        // A fresh ReaderParams for the status request; onClick builds its own for the apply or
        // cancel request.
        readerParams = new ReaderParams(hostActivity);
        startHttp("/user/delete-status");
    }

    @Override
    public void initInfo(String result) {
        UserDeleteIndex bean = gson.fromJson(result, UserDeleteIndex.class);
        status = bean.delete_info.status;
        // Status 1 or 3 means a pending request can be withdrawn. The phrase box is hidden, the
        // button is enabled at once and relabelled as a cancel action, and the cancel tip is
        // shown.
        if (status == 1 || status == 3) {
            setPublicOkStatus(true);
            activityUserOutEditLay.setVisibility(View.GONE);
            activityUserOutGo.setText("撤销注销申请");
            activityUserOutCancelTip.setVisibility(View.VISIBLE);
        }
        activityUserOutTipText.setText(bean.delete_tips);
        MyGlide.GlideImageRoundedCornersNoSize(2, hostActivity, bean.avatar, activityUserOutAccountAvatar);
        activityUserOutAccountName.setText(bean.nickname);
        activityUserOutAccountUid.setText("UID:" + bean.uid);
        // The list is cleared and refilled in place because the adapter was built with this same
        // object, so notifyDataSetChanged shows the new entries without duplicates.
        mineModels.clear();
        mineModels.addAll(bean.bound_list);
        UserDelete delte_info = bean.delete_info;
        // When the server allows neither applying nor cancelling, the button stops taking clicks
        // even if it is enabled.
        if(!delte_info.can_apply && !delte_info.can_cancel){
            activityUserOutGo.setClickable(false);
        }
        // An empty bound list hides the whole bound-accounts card instead of showing an empty
        // list.
        if (!mineModels.isEmpty())
            userInfoAdapter.notifyDataSetChanged();
        else
            activityUserOutBindLay.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        mineModels = new ArrayList<>();
        activityUserOutBindList.setLayoutManager(new LinearLayoutManager(hostActivity));
        userInfoAdapter = new UserInfoAdapter(4, hostActivity, mineModels);
        activityUserOutBindList.setAdapter(userInfoAdapter);
        // The title text wraps the phrase in ### markers for setMyText. The hint and the text
        // watcher use the same phrase, so changing it means changing all three places.
        StringBuilder privilegeAbout = new StringBuilder();
        privilegeAbout.append("输入“###");
        privilegeAbout.append("我已知悉以上内容和风险");
        privilegeAbout.append("###”，即可提交注销申请");
        String remark = "请输入“" + "我已知悉以上内容和风险" + "”";
        activityUserOutEditTitle.setMyText(hostActivity, privilegeAbout.toString(), 0, -1, 0);
        activityUserOutEditText.setHint(remark);
        activityUserOutEditText.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // contentEquals needs an exact match, so extra spaces or a partial phrase keep the
                // button disabled, and deleting one character disables it again.
                boolean agree = "我已知悉以上内容和风险".contentEquals(charSequence);
                setPublicOkStatus(agree);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The request is sent only when Constant.CanOnClick() returns true.
        if (Constant.CanOnClick()) {
            switch (v.getId()) {
                case R.id.activity_user_out_go:
                    readerParams = new ReaderParams(hostActivity);
                    // The path is chosen from status at click time: 0 or 2 applies, and anything
                    // else cancels.
                    httpClient.sendRequestRequestParams(hostActivity, status == 0 || status == 2 ? "/user/delete-apply" : "/user/delete-cancel", readerParams.generateParamsJson(), new ResponseListenerSuccess() {
                        @Override
                        public void onResponse(String result) {
                            // A successful apply logs the user out through UserInfoItem.exitUser,
                            // then closes the screen with the applied message. A successful cancel
                            // only shows its message and closes.
                            if (status == 0 || status == 2) {
                                UserInfoItem.exitUser(hostActivity, true);
                                MyToast.setDelayedFinash(hostActivity, R.string.UserInfoActivity_outuser_applyyet);
                            } else {
                                MyToast.setDelayedFinash(hostActivity, R.string.UserInfoActivity_outuser_cancel);
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onThemeChanged() {
        // Recreating rebuilds the views, so bindView computes the theme-dependent backgrounds
        // again; they are set only there.
        recreate();
    }

}
