/*
 * Configures a WebView for in-app pages and exposes this object to page scripts under the name
 * "android". Each bridge method maps one page action to app navigation, an EventBus post, login,
 * copying or sharing. The constructor has to run before the page loads so the interface and chrome
 * client are in place. File inputs go out through startActivityForResult, so the hosting activity
 * must pass its onActivityResult to myWebChromeClient for the page to receive the chosen file.
 */
package com.alvotia.danman.utils.webUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.net.Phpcallback;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.activity.FeedBackPostActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.WebViewActivity;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.view.ProgressWebView;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.ShareUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets up a page's WebView and is its JS bridge: the page calls the Phpcallback methods on
 * window.android. The calls arrive on a WebView thread, so UI work is posted to the activity.
 */
public class WebJsEvent implements Phpcallback {

    /**
     * Request code that pairs the chooser launch with its result; results carrying any other code
     * are left alone.
     */
    private static final int FILE_CHOOSER_REQUEST = 10001;

    private final FragmentActivity activity;
    /**
     * Public so the hosting activity can reach its onActivityResult and pass file-chooser results
     * on.
     */
    public MyWebChromeClient myWebChromeClient;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebJsEvent(FragmentActivity activity, ProgressWebView webView) {
        this.activity = activity;
        WebSettings settings = webView.getSettings();
        // Pages need script and DOM storage; without setDomStorageEnabled, localStorage is
        // unavailable to them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        myWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(myWebChromeClient);
        // Only methods annotated @JavascriptInterface are reachable from script through this name.
        webView.addJavascriptInterface(this, "android");
    }

    public static void openOutWeb(Activity activity, String url) {
        openOutWeb(activity, url, false);
    }

    /**
     * Opens the url in the system browser; newTask is needed when context is not an activity.
     */
    public static void openOutWeb(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Lets <input type="file"> pick a file; the pick comes back through onActivityResult.
     */
    public class MyWebChromeClient extends WebChromeClient {
        private ValueCallback<Uri[]> filePathCallback;

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only the latest callback is held. Returning true tells the WebView the app will
            // answer it, so onActivityResult must call it even on cancel, which parseResult turns
            // into null.
            this.filePathCallback = filePathCallback;
            activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
            return true;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
                filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
                // Cleared after one answer so a later result with the same request code cannot
                // call the used callback again.
                filePathCallback = null;
            }
        }
    }

    //回到首页书城
    @JavascriptInterface
    @Override
    public void gohome(String content) {
        // Posts the same SkipMainPage(1) event as material.
        EventBus.getDefault().post(new SkipMainPage(1));
    }

    //content: comic_id
    @JavascriptInterface
    @Override
    public void watch(String content) {
        // content must be a decimal comic id; Long.parseLong throws NumberFormatException on
        // anything else, e.g. "12a".
        activity.startActivity(new Intent(activity, ComicWatchActivity.class).putExtra("comic_id", Long.parseLong(content)));
    }

    @JavascriptInterface
    @Override
    public void login(String content) {
        activity.runOnUiThread(() -> LoginUtils.goToLogin(activity));
    }

    @JavascriptInterface
    @Override
    public void copy(String content) {
        activity.runOnUiThread(() -> ScreenSizeUtils.getInstance(activity).copy(activity, content, true));
    }

    @JavascriptInterface
    @Override
    public void share(String content) {
        ShareUtils.ShareAPP();
    }

    //同设置页换字体：关闭所有页面，重启首页并打开“我的”
    @JavascriptInterface
    @Override
    public void mine(String content) {
        activity.runOnUiThread(() -> {
            EventBus.getDefault().post(new SkipMainPage(true));
            IntentUtils.StartActivity(new Intent().putExtra("isChangeAtrFont", true), MainActivity.class);
        });
    }

    //content: url
    @JavascriptInterface
    @Override
    public void webview(String content) {
        WebViewActivity.startWebViewActivity(activity, content, "");
    }

    @JavascriptInterface
    @Override
    public void gopubfeedback(String content) {
        IntentUtils.StartActivity(activity, FeedBackPostActivity.class);
    }

    //素材包在书城
    @JavascriptInterface
    @Override
    public void material(String content) {
        EventBus.getDefault().post(new SkipMainPage(1));
    }
}
