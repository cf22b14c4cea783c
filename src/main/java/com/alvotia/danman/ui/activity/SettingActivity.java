/*
 * Shows the settings list and handles leaving it. initView builds six groups of row labels for the
 * adapter and records the app-wide GIRL_TEXT flag. On back, from either the title bar or the back
 * key, the flag is compared with that record, and if it changed MainActivity is started with
 * isChangeAtrFont set. EventBus events refresh the list or close the screen, and activity results
 * are forwarded to MyOpenCameraAlbum.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.eventbus.RefreshUserInfo;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.ui.adapter.SetOutAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.MyOpenCameraAlbum;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity {
    private RecyclerView activitySettingList;
    private SetOutAdapter setAdapter;
    /**
     * GIRL_TEXT as it was when the screen opened; compared on leaving to detect a font change.
     */
    public boolean originGirlFontFlag;

    @Override
    public int initContentView() {
        titleResId = R.string.app_set;
        useThemeManager = true;
        return R.layout.activity_setting;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        activitySettingList = findViewById(R.id.activity_setting_list);
    }

    @Override
    public void initView() {
        originGirlFontFlag = BWNApplication.applicationContext.GIRL_TEXT;
        List<List<String>> mItems = new ArrayList<>();
        // Six groups, indexed 0 to 5, each becoming one inner list, so the outer list always holds
        // six entries.
        for (int i = 0; i < 6; i++) {
            List<String> item = new ArrayList<>();
            switch (i) {
                case 0:
                    //阅读
                    item.add("个性化推荐");
                    item.add("自动解锁付费章节");
                    break;
                case 1:
                    //皮肤
                    item.add("少女字体");
                    item.add("深色模式");
                    break;
                case 2:
                    //系统
                    item.add("系统推送通知");
                    item.add("系统缓存清理");
                    item.add("系统权限设置");
                    break;
                case 3:
                    //关于
                    item.add("隐私政策");
                    item.add("用户服务协议");
                    item.add("个人信息收集清单");
                    item.add("第三方共享信息清单");
                    item.add("应用权限申请与使用");
                    break;
                case 4:
                    item.add("青少年模式");
                    // When Constant.isCheck_status is true the rating row is left out and this
                    // group has two rows instead of three.
                    if (!Constant.isCheck_status(hostActivity))
                        item.add("赏个好评");
                    item.add("关于我们");
                    break;
                case 5:
                    //退出
                    item.add("退出当前账号");
                    break;
            }
            mItems.add(item);
        }
        activitySettingList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity));
        setAdapter = new SetOutAdapter(mItems, hostActivity);
        activitySettingList.setAdapter(setAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshSelf(RefreshUserInfo refreshUserInfo) {
        // Only an event with isRefresh false closes the screen; true is ignored.
        if (!refreshUserInfo.isRefresh)
            finish();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String strInfo) {
    }

    @Override
    public void onThemeChanged() {
        // Assigned first so the value is current when super.onThemeChanged() runs; the rows are
        // then rebound for the new theme.
        LayoutBgColor = ColorsUtil.getAppBackGroundColor(hostActivity);
        super.onThemeChanged();
        setAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1081 is forwarded whatever the result code, with the last flag true; every other
        // request needs RESULT_OK.
        if (requestCode == 1081) {
            MyOpenCameraAlbum.resultCamera(hostActivity, requestCode, resultCode, data, null, true);
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 69:
                    // Request 69 is forwarded under code 1079 with the flag false; any other
                    // successful request is ignored.
                    MyOpenCameraAlbum.resultCamera(hostActivity, 1079, resultCode, data, null, false);
                    break;

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(RefreshMine refreshMine) {
        // Only type 1 rebinds the list; other types do nothing.
        switch (refreshMine.type) {
            case 1:
                notifyDataSetChanged();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it takes the same path as the title-bar back, including the font
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            publicTitleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void publicTitleBack() {
        // A changed font flag posts SkipMainPage(true) and starts MainActivity before finishing;
        // an unchanged one just finishes.
        if (BWNApplication.applicationContext.GIRL_TEXT != originGirlFontFlag) {
            EventBus.getDefault().post(new SkipMainPage(true));
            IntentUtils.StartActivity(new Intent().putExtra("isChangeAtrFont", true), MainActivity.class);
        }
        finish();
    }

    /**
     * Rebinds every row and switches the title to a named font style.
     */
    public void changeGirlFont() {
        notifyDataSetChanged();
        titleTextView.setFontStyle("MiSans-Semibold");
    }

    /**
     * Shared by onRefreshMine and changeGirlFont to rebind all settings rows.
     */
    public void notifyDataSetChanged() {
        setAdapter.notifyDataSetChanged();
    }

    /**
     * 创建快捷方式
     */
    public void setShortcutManager(File file, Uri uri) {
        // Uses the launcher install-shortcut broadcast, with the name, icon and target passed as
        // extras.
        Intent shortCutIntent = new Intent();
        String title = "AAAAAA";
        // 将图标资源转换成Parcelable
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.activity_1_bg);
        // 将目标地址转换成Intent
        Intent newIntent = new Intent(this, SplashActivity.class);
        String id = "1111a";
        // The target intent opens SplashActivity and carries a fixed action string.
        newIntent.setAction(id);
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // A false duplicate extra asks the launcher not to add a second icon with the same name.
        shortCutIntent.putExtra("duplicate", false);
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, newIntent);
        shortCutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // Sent as a broadcast, so a shortcut appears only if a launcher handles this action.
        getApplicationContext().sendBroadcast(shortCutIntent);
    }
}
