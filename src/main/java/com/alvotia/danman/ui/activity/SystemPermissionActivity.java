/*
 * Shows a permission settings page: a tip sentence naming the app and a list of three entries for
 * device info, storage and camera access, each built with the app name and shown through
 * SetAdapter.
 */
package com.alvotia.danman.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.ui.adapter.SetAdapter;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统权限，
 */

public class SystemPermissionActivity extends BaseActivity {

    private ArtFontsTextView activitySystemPermissionTips;
    private RecyclerView activitySystemPermissionList;
    private SetAdapter setAdapter;

    @Override
    public int initContentView() {
        return R.layout.activity_system_permission;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String result) {

    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        activitySystemPermissionTips = findViewById(R.id.activity_system_permission_tips);
        activitySystemPermissionList = findViewById(R.id.activity_system_permission_list);
    }

    @Override
    public void initView() {
        // The title is set directly from a literal rather than from a string resource.
        titleTextView.setText("系统权限设置");

        // The %s placeholder is filled with the app name string resource, so the text follows the
        // app's branding.
        String setTips = String.format("为了提供更好的用户体验，%s会在特定场景向你申请手机系统权限，以下常用权限可以在这里设置管理",
                LanguageUtil.getString(hostActivity, R.string.appName));

        activitySystemPermissionTips.setText(setTips);


        //动态创建列表(设备信息(手机硬件),存储权限,相机权限
        List<String> permissions = new ArrayList<>();
        // Three entries are added in a fixed order (device info, storage, camera); this order is
        // the row order in the list.
        permissions.add(String.format("允许%s访问设备信息权限", LanguageUtil.getString(hostActivity, R.string.appName)));
        permissions.add(String.format("允许%s访问设备存储权限", LanguageUtil.getString(hostActivity, R.string.appName)));
        permissions.add(String.format("允许%s访问设备相机权限", LanguageUtil.getString(hostActivity, R.string.appName)));


        activitySystemPermissionList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity));
        // The adapter receives the list and renders one row per string.
        setAdapter = new SetAdapter(permissions, hostActivity);
        activitySystemPermissionList.setAdapter(setAdapter);

    }


}
