/*
 * Declares the methods a WebView page can call from JavaScript. Each method takes one string from
 * the page, and the commented ones say which app screen, copy or share action they lead to.
 */
package com.alvotia.danman.net;

import android.webkit.JavascriptInterface;

public interface Phpcallback {
    @JavascriptInterface
    void gohome(String content);

    /**
     * 跳转App阅读界面
     */
    @JavascriptInterface
    void watch(String content);

    /**
     * 跳转App登录界面
     */
    @JavascriptInterface
    void login(String content);

    /**
     * 弹出提示并自动复制内容
     *
     * @param content 复制内容
     */
    @JavascriptInterface
    void copy(String content);

    /**
     * 分享
     */
    @JavascriptInterface
    void share(String content);

    /**
     * 跳转App我的页面
     */
    @JavascriptInterface
    void mine(String content);

    /**
     * 跳转App内webview页面
     */
    @JavascriptInterface
    void webview(String content);

    @JavascriptInterface
    void gopubfeedback(String content);

    /**
     * 跳转到素材包下载去商城入口
     */
    @JavascriptInterface
    void material(String content);
}
