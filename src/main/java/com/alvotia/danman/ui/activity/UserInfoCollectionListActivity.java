/*
 * Lists four categories of collected personal data and opens UserInfoCollectionDescriptionActivity
 * for the one tapped. bindView looks up the four rows and fills the intro notice with the app
 * name. onClick gives each row a title extra and the pageType the description screen uses to pick
 * its rows. The remaining lifecycle methods have nothing to load.
 */
package com.alvotia.danman.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.utils.LanguageUtil;

public class UserInfoCollectionListActivity extends BaseActivity {

    private ArtFontsTextView activityUserInfoCollectionListTips;

    @Override
    public int initContentView() {
        return R.layout.activity_user_info_collection_list;
    }

    private RelativeLayout activityUserInfoCollectionListBaseInfo;
    private RelativeLayout activityUserInfoCollectionListProofOfIdentity;
    private RelativeLayout activityUserInfoCollectionListProcessInformation;
    private RelativeLayout activityUserInfoCollectionListDeviceInformation;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        activityUserInfoCollectionListTips = findViewById(R.id.activity_user_info_collection_list_tips);
        activityUserInfoCollectionListBaseInfo = findViewById(R.id.activity_user_info_collection_list_baseInfo);
        activityUserInfoCollectionListProofOfIdentity = findViewById(R.id.activity_user_info_collection_list_proofOfIdentity);
        activityUserInfoCollectionListProcessInformation = findViewById(R.id.activity_user_info_collection_list_processInformation);
        activityUserInfoCollectionListDeviceInformation = findViewById(R.id.activity_user_info_collection_list_DeviceInformation);
        // The app name from string resources replaces the %s at the start of the notice.
        activityUserInfoCollectionListTips.setText(String.format("%s将尽全力保护你的个人信息安全，并保障你在个人信息处理中的相关权益。以下我们将向你逐一说明收集个人信息的情况，我们收集的信息范围取决于你具体使用的服务以及你的授权情况，如你未使用相应的功能服务或拒绝相关权限，我们不会收集对应的信息", LanguageUtil.getString(hostActivity, R.string.appName)));
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String result) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handled only while Constant.CanOnClick() returns true. The intent is created before the
        // switch, so each case only adds its extras.
        if (Constant.CanOnClick()) {
            Intent intent = new Intent(hostActivity, UserInfoCollectionDescriptionActivity.class);
            switch (v.getId()) {
                // Row ids map to pageType 3 (device), 0 (basic), 2 (usage process) and 1 (app
                // information). The proofOfIdentity row opens the app-information page. These
                // numbers must match the branches in
                // UserInfoCollectionDescriptionActivity.initView.
                case R.id.activity_user_info_collection_list_DeviceInformation:
                    intent.putExtra("title", "设备属性信息");
                    intent.putExtra("pageType", 3);
                    break;
                case R.id.activity_user_info_collection_list_baseInfo:
                    intent.putExtra("title", "用户基本信息");
                    intent.putExtra("pageType", 0);
                    break;
                case R.id.activity_user_info_collection_list_processInformation:
                    intent.putExtra("title", "用户使用过程信息");
                    intent.putExtra("pageType", 2);
                    break;
                case R.id.activity_user_info_collection_list_proofOfIdentity:
                    intent.putExtra("title", "应用信息");
                    intent.putExtra("pageType", 1);
                    break;
            }
            startActivity(intent);
        }
    }

    @Override
    public void onThemeChanged() {

    }
}
