/*
 * Clickable link span for agreement and policy text. When no URL is given, the constructor looks
 * up the URL from the link title, after stripping 《…》 or 【…】 brackets. A click opens the web page
 * screen with the title and URL, or opens the feedback screen when the resolved value is the
 * feedback marker. Underlining is turned off when the span is drawn.
 */
package com.alvotia.danman.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.ui.activity.FeedBackPostActivity;
import com.alvotia.danman.ui.activity.WebViewActivity;

/**
 * 描述：可点击的ClickableSpan
 */
public class PublicCallBackSpan extends ClickableSpan {
    public static final int BASE_FLAG = 0;   //基础SDk服务协议
    public static final int USER_FLAG = 1;  //用户协议
    public static final int PRIVACY_FLAG = 2; //隐私政策
    public static final int VIP_FLAG = 3; //会员服务协议
    public static final int LOGOFF_FLAG = 4; //注销条款
    public static final int FLACK_FLAG = 5; //意见反馈

     /**
      * Static final fields, so each URL is built from Constant.getWebUrl() once, when the class is
      * first initialized.
      */
     public static final String BASE = Constant.getWebUrl()+"/site/notify";//基础SDk服务协议
     public static final String PRIVACY = Constant.getWebUrl()+"/site/privacy-policy"; //隐私政策
     public static final String USER = Constant.getWebUrl()+"/site/user-agreement"; //用户协议
     public static final String VIP_SERVICE = Constant.getWebUrl()+"/site/membership-policy"; //会员服务协议
     public static final String LOGOFF = Constant.getWebUrl()+"/site/logoff-protocol"; //注销条款

    public static final String THIRD_SHARED_INFORMATION  =  Constant.getWebUrl()+"/site/privacy-protocol";//第三方信息共享清单
    public static final String PERMISSION_APPLICATION_USAGE  = Constant.getWebUrl()+"/site/dr-applimit";//权限申请与使用情况

    /**
     * Index-aligned with URL_STRING: the title at index i maps to the entry at index i. The last
     * entry is not a URL but the marker that onClick checks to open feedback instead of a web
     * page.
     */
    private final String[] URL_LIST= {BASE,USER,PRIVACY,VIP_SERVICE,LOGOFF,"意见反馈"};
    public final String[] URL_STRING={"软件协议","用户协议","隐私协议","会员协议","注销协议","意见反馈"};
    private Activity activity;
    private String http_URL;
    public String title;
    public PublicCallBackSpan(Activity activity, String url, String linkTitle) {
     this.activity=activity;
     this.title=linkTitle;
     this.http_URL=url;
     // Only when no URL is passed is the title used for the lookup; a passed URL is kept as is.
     if(url==null&&linkTitle!=null){
         // Drops the first and the last character, e.g. 《用户协议》 becomes 用户协议, which matches index 1
         // and resolves to USER.
         if(linkTitle.startsWith("《")||linkTitle.startsWith("【")){
             this.title=linkTitle.substring(1,linkTitle.length()-1);
         }
         // If no title matches, http_URL stays null and a click opens the web screen with a null
         // url extra.
         for (int i = 0; i < URL_STRING.length; i++) {
             if(this.title.equals(URL_STRING[i])){
                 this.http_URL=URL_LIST[i];
                 break;
             }
         }
     }
    }
    @Override
    public void onClick(@NonNull View widget) {
        Intent intent=new Intent();
        // Feedback is reached either through the title 意见反馈 or by passing that text directly as
        // the url.
        if("意见反馈".equals(http_URL)) {
            intent.setClass(activity,FeedBackPostActivity.class);
        }else {
            intent.setClass(activity, WebViewActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("url", http_URL);
        }
        activity.startActivity(intent);
    }
    /**
     * Without a call to super, the link colour that ClickableSpan would normally apply is not set,
     * so the text keeps its own colour.
     */
    public void updateDrawState( TextPaint ds) {
        ds.setUnderlineText(false);//去掉下划线
    }
}
