/*
 * Shows the about page: setup fills in the app name and installed version, then builds a list
 * adapter over an initially empty model list. initData asks for the about endpoint. initInfo
 * parses a JSON reply into an about record, shows its company text, appends its entries to that
 * same list and tells the adapter to redraw. Because the adapter was given mineModels at setup,
 * the entries must be added to that list object rather than a new one, or the notify call would
 * have nothing new to draw.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.model.AboutBean;
import com.alvotia.danman.model.MineModel;
import com.alvotia.danman.ui.adapter.UserInfoAdapter;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.ui.view.shadowLayout.MyShadowLayout;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/*
关于我们
 */
@SuppressLint("NonConstantResourceId")
public class AboutUsActivity extends BaseActivity {
    private MyShadowLayout mineUserMyShadowLayout;
    private ArtFontsTextView activityAboutAppName;
    private ArtFontsTextView activityAboutAppversion;
    private RecyclerView activityAboutRecyclerView;
    private ArtFontsTextView activityAboutCompany;
    private List<MineModel> mineModels;
    private UserInfoAdapter userInfoAdapter;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mineUserMyShadowLayout = findViewById(R.id.mine_user_MyShadowLayout);
        activityAboutAppName = findViewById(R.id.activity_about_app_name);
        activityAboutAppversion = findViewById(R.id.activity_about_appversion);
        activityAboutRecyclerView = findViewById(R.id.activity_about_recyclerView);
        activityAboutCompany = findViewById(R.id.activity_about_company);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        titleTextView.setText("关于我们");
        activityAboutAppName.setText(LanguageUtil.getString(hostActivity,R.string.appName));
        activityAboutAppversion.setText(UserUtils.getAppVersionName(this));
        mineModels = new ArrayList<>();
        activityAboutRecyclerView.setLayoutManager(new MyContentLinearLayoutManager(hostActivity));
        userInfoAdapter = new UserInfoAdapter(5, hostActivity, mineModels);
        activityAboutRecyclerView.setAdapter(userInfoAdapter);
    }

    @Override
    public void initData() {
        startHttp("/service/about");
    }

    @Override
    public void initInfo(String json) {
        AboutBean aboutBean = JsonUtils.fromJson(json, AboutBean.class);
        activityAboutCompany.setText(aboutBean.getCompany());
        // Appends rather than replaces, so a second reply would add duplicate rows.
        mineModels.addAll(aboutBean.getAbout());
        userInfoAdapter.notifyDataSetChanged();
    }

}
