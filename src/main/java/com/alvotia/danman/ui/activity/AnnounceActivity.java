/*
 * Shows a notice whose text comes from the launching Intent's skip_content extra, with no network
 * load: initData and initInfo are empty, and the loading flag is set before the layout id is
 * returned. Theme changes reapply the app theme, the status bar fitting and the light or dark
 * background and title colors.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.StatusBarUtil;
import com.alvotia.danman.utils.SystemUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
通告详情页
 */
@SuppressLint("NonConstantResourceId")
public class AnnounceActivity extends BaseActivity {
    private TextView contentLayout;

    @Override
    public int initContentView() {
        hideLoadingFlag = true;
        return R.layout.activity_announce;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullRefresh() {
    }

    @Override
    public void onThemeChanged() {
        hostActivity.setTheme(SystemUtil.getTheme(hostActivity)); //设置皮肤（切换成暗黑或者明亮）
        // Fitting is turned on only in light mode, since the flag is the negation of dark mode.
        StatusBarUtil.setFitsSystemWindows(hostActivity, !SystemUtil.isAppDarkMode(hostActivity));
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity));
        titleLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)); //标题背景
        titleTextView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(hostActivity));
    }


    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String json) {

    }

    @Override
    public void initView() {
        String content = formIntent.getStringExtra("skip_content");
        // Binds with a null root so contentLayout is assigned before setText below uses it.
        bindView(null);
        contentLayout.setText(content);
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        // Without a root view the text view is found in the activity's own content
        contentLayout = (TextView) (v != null ? v.findViewById(R.id.activity_announce_content) : findViewById(R.id.activity_announce_content));
    }
}
