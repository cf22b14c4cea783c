/*
 * Shows a fixed table of personal data the app collects, one page per category chosen by the
 * pageType intent extra (0 to 3). initContentView reads pageType, bindView finds the list and
 * turns off pull-to-refresh and load-more, and initView fills collectionItems with
 * UserInfoCollection rows for that category before notifying the adapter. Nothing is fetched from
 * the network. The only changing values come from SharedUtils, the app name resource and the
 * channel and version lookups in UserUtils.
 */
package com.alvotia.danman.ui.activity;

import android.view.View;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.model.UserInfoCollection;
import com.alvotia.danman.ui.adapter.UserInfoCollectionAdapter;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoCollectionDescriptionActivity extends BaseActivity {
    private int pageType;
    private SCRecyclerView publicRecycleview;
    List<UserInfoCollection> collectionItems;
    UserInfoCollectionAdapter collectionAdapter;

    @Override
    public int initContentView() {
        // A missing extra falls back to 0, the basic-information page. Any value outside 0 to 3
        // leaves the list empty.
        pageType = formIntent.getIntExtra("pageType", 0);
        return R.layout.public_title_recyclerview;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        publicRecycleview = findViewById(R.id.public_recyclerview);
        // Rows are built once in initView, so refresh and paging are turned off.
        publicRecycleview.setPullRefreshEnabled(false);
        publicRecycleview.setLoadingMoreEnabled(false);
    }

    @Override
    public void initView() {
        setupRecyclerView(publicRecycleview, 0);
        // The adapter shares this list, so rows added below show up after notifyDataSetChanged.
        // The cast holds because the list is created as an ArrayList.
        collectionItems = new ArrayList<>();
        collectionAdapter = new UserInfoCollectionAdapter((ArrayList<UserInfoCollection>) collectionItems, hostActivity);
        publicRecycleview.setAdapter(collectionAdapter);
        if (pageType == 0) {
            // If no UserMobile is stored (empty string), the phone row shows "未收集" as both its
            // value and its status. Otherwise the stored number is shown and the row is marked
            // collected.
            String userMobile = SharedUtils.getString(hostActivity, "UserMobile", "");
            collectionItems.add(new UserInfoCollection(
                    "手机号-收集情况说明",
                    TextUtils.isEmpty(userMobile) ? "未收集" : userMobile,
                    "为你创建/绑定帐号",
                    "你首次注册或者修改资料时",
                    TextUtils.isEmpty(userMobile) ? "未收集" : "已收集"));
            collectionItems.add(new UserInfoCollection(
                    "基本资料-收集情况说明",
                    "基本资料",
                    "为你创建/绑定帐号",
                    "你首次注册或者修改资料时",
                    "已收集"));
        } else if (pageType == 1) {
            // App page rows: the name comes from string resources, and the download channel and
            // version name come from UserUtils.
            collectionItems.add(new UserInfoCollection(
                    "APP名称-收集情况说明",
                    LanguageUtil.getString(hostActivity, R.string.appName),
                    "展示",
                    "需要展示应用名称时",
                    "已收集"));
            collectionItems.add(new UserInfoCollection(
                    "APP下载渠道-收集情况说明",
                    UserUtils.getChannelName(this),
                    "分析与统计",
                    "应用第一次安装启动时",
                    "已收集"));
            collectionItems.add(new UserInfoCollection(
                    "APP版本号-收集情况说明",
                    UserUtils.getAppVersionName(this),
                    "展示、分析与统计",
                    "应用第一次安装启动时",
                    "已收集"));
        } else if (pageType == 2) {
            collectionItems.add(new UserInfoCollection(
                    "操作/服务/闪退日志",
                    "---",
                    "提升服务体验",
                    "应用发生闪退时",
                    "已收集"));
            // A stored MobileCode of 0, which is also the default when nothing is stored, marks
            // verification-code results as not collected. Any other value marks them as collected.
            int code = SharedUtils.getInt(hostActivity, "MobileCode", 0);
            collectionItems.add(new UserInfoCollection(
                    "手机验证码匹配结果",
                    "---",
                    "身份验证",
                    "用户注册、登录、身份验证",
                    code == 0 ? "未收集" : "已收集"));
            collectionItems.add(new UserInfoCollection(
                    "收藏记录", "查看",
                    "展示用户加入书架内容",
                    "书架页收藏书籍展示",
                    "已收集"));
            collectionItems.add(new UserInfoCollection(
                    "阅读历史记录",
                    "查看",
                    "展示用户的阅读历史",
                    "阅读历史页展示",
                    "已收集"));
            collectionItems.add(new UserInfoCollection(
                    "搜索记录",
                    "查看",
                    "展示用户搜索过的内容",
                    "搜索页展示",
                    "已收集"));
            collectionItems.add(new UserInfoCollection(
                    "阅读时长",
                    "查看",
                    "展示用户阅读时长",
                    "福利页展示阅读时长",
                    "已收集"));
            collectionItems.add(new UserInfoCollection(
                    "耽币明细记录",
                    "查看",
                    "展示用户耽币的流水明细",
                    "耽币明细页展示",
                    "已收集"));
            collectionItems.add(new UserInfoCollection(
                    "充值记录",
                    "查看",
                    "展示用户的充值记录",
                    "充值记录页展示",
                    "已收集"));
        } else if (pageType == 3) {
            // The device page has a single row, and its value points the user to the phone's
            // system settings instead of showing device data.
            collectionItems.add(new UserInfoCollection(
                    "设备信息",
                    "可在手机系统设置关于本机查看详情",
                    "提高服务安全性、保障评估用户账号与系统稳内容展示、账号风控定运行",
                    "内容展示、账号风控",
                    "已收集"));
        }
        // Runs once after whichever branch matched, or with an empty list if none did.
        collectionAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty because the page content is static; initInfo likewise has no response to parse.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String result) {

    }

    @Override
    public void onThemeChanged() {

    }
}
