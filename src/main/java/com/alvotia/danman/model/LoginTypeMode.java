/*
 * Describes one login option and builds the grid of options for a RecyclerView. initLoginType adds
 * a WeChat entry only when Constant.isUseWeChat allows it, then always adds the QQ and device
 * entries, and sizes the grid to match the number of entries.
 */
package com.alvotia.danman.model;

import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.ui.adapter.LoginTypeAdapter;
import com.alvotia.danman.ui.view.screcyclerview.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LoginTypeMode {
    /**
     * Type codes stored in type; initLoginType adds only WECHAT, QQ and DEVICE entries.
     */
    public static final int Login_PHONE = 0;
    public static final int Login_JI = 1;
    public static final int Login_WECHAT = 2;
    public static final int Login_QQ = 3;
    public static final int Login_DEVICE = 4;
    public String name;
    public int icon;
    public int type;

    /**
     * The arguments come in the order type, name, icon, which differs from the field order.
     */
    public LoginTypeMode(int type, String name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }


    public static LoginTypeAdapter initLoginType(BaseActivity mActivity, RecyclerView rv_login_item) {
        List<LoginTypeMode> LoginList = new ArrayList<LoginTypeMode>();
        // WeChat goes first when present, so QQ sits at index 1 with WeChat and at index 0 without
        // it.
        if (Constant.isUseWeChat(mActivity)) {
            LoginList.add(new LoginTypeMode(Login_WECHAT, "微信", R.mipmap.share_wecate));
        }
        LoginList.add(new LoginTypeMode(Login_QQ, "QQ", R.mipmap.share_qq));
        LoginList.add(new LoginTypeMode(Login_DEVICE, "游客", R.mipmap.login_tourist));

        // The adapter and the layout manager take the main activity from BWNApplication rather
        // than mActivity, which is used only for the WeChat check.
        LoginTypeAdapter loginTypeAdapter = new LoginTypeAdapter(LoginList, (BaseActivity) BWNApplication.applicationContext.getMainActivity());
        // The span count equals the entry count, 3 with WeChat and 2 without; the check runs
        // twice, so both calls must give the same answer for the grid and the list to match.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager((BaseActivity) BWNApplication.applicationContext.getMainActivity(), Constant.isUseWeChat(mActivity) ? 3 : 2, 1, false, false);
        rv_login_item.setLayoutManager(layoutManager);
        rv_login_item.setAdapter(loginTypeAdapter);
        return loginTypeAdapter;
    }
}
