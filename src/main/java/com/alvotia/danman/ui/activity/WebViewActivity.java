/*
 * Shows a web page in a ProgressWebView. startWebViewActivity passes the url and title as intent
 * extras, and initView reads the url, adjusts it for one channel, wires a WebJsEvent to the view
 * and loads it. Back presses walk the web history before closing the screen, a WebPageRefresh
 * event reloads the same url, and analytics pause and resume are reported only after the user has
 * agreed.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.WebPageRefresh;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ProgressWebView;
import com.alvotia.danman.utils.UserUtils;
import com.alvotia.danman.utils.webUtils.WebJsEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用WEB
 */
@SuppressLint("NonConstantResourceId")
public class WebViewActivity extends BaseActivity {

    private ProgressWebView mWebView;
    private WebJsEvent webJsEvent;

    /**
     * The values travel as the "url" and "title" extras; initView reads "url".
     */
    public static void startWebViewActivity(Activity activity, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String result) {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        mWebView = findViewById(R.id.activity_webview);
        requestUrl = formIntent.getStringExtra("url");
        // On the huawei channel an id=2 query parameter is appended unless the url already
        // contains id=2. For example, "page" becomes "page?id=2" and "page?a=1" becomes
        // "page?a=1&id=2".
        if ("huawei".equals(UserUtils.getChannelName(this))) {
            if (!requestUrl.contains("id=2")) {
                if (requestUrl.contains("?"))
                    requestUrl += "&id=2";
                else
                    requestUrl += "?id=2";
            }
        }
        // WebJsEvent is built with the view before the first load; onActivityResult later reaches
        // its chrome client.
        webJsEvent = new WebJsEvent(hostActivity, mWebView);

        mWebView.loadUrl(requestUrl);
        MyToast.Log("http_URL", requestUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to the web chrome client, and any exception from that call
        // is ignored.
        try {
            webJsEvent.myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to publicTitleBack, so it steps back through the page
        // history instead of closing at once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            publicTitleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are reported only when Constant.isAgreeUser returns true.
        if (Constant.isAgreeUser(this))
            MobclickAgent.onPause(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(WebPageRefresh pageRefresh) {
        // Reloads the stored url, including any appended id, unless the activity is finishing.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            mWebView.loadUrl(requestUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constant.isAgreeUser(this))
            MobclickAgent.onResume(this);
    }

    @Override
    public void publicTitleBack() {
        super.publicTitleBack();
        // Goes back in web history while there is any; the screen finishes only when there is
        // none.
        if (mWebView != null && mWebView.canGoBack())
            mWebView.goBack();
        else
            finish();
    }
}
