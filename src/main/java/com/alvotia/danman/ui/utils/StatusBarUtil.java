/*
 * Static wrappers around ImmersionBar that set status and navigation bar visibility, colours and
 * status-text darkness for an activity. Each helper applies its settings through one
 * ImmersionBar.with(activity)…init() chain. Several helpers read SystemUtil.isAppDarkMode and
 * invert the requested dark-font flag in dark mode, so the same argument gives opposite text
 * shades in light and dark themes.
 */
package com.alvotia.danman.ui.utils;

import android.app.Activity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.alvotia.danman.R;
import com.alvotia.danman.utils.SystemUtil;

public class StatusBarUtil {

//    沉浸式状态栏
    public static void setFullScreen(Activity activity,int light){
        // A light value of 0 applies ImmersionBar defaults; any other value hides both the status
        // and navigation bars with FLAG_HIDE_BAR.
        if(light==0){
            ImmersionBar.with(activity).init();
        }else{
            ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        }
    }
//    状态栏浅色字体
    public static void setWhiteStatus(Activity activity) {
            ImmersionBar.with(activity)
                    .statusBarDarkFont(false)
                    .init();
    }
    //    状态栏深色字体
    public static void setBlackStatus(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .init();
    }
//    设置底部导航栏颜色与图标
    public static void setNavigationBar(Activity activity, boolean isWhiteStatus){
        // true gives a black_bg navigation bar with dark icons; false gives gray_bg with light
        // icons.
        int color=R.color.gray_bg;
        if(isWhiteStatus){
            color=R.color.black_bg;
        }
        ImmersionBar.with(activity)
                .navigationBarDarkIcon(isWhiteStatus)
                .navigationBarColor(color)
                .init();
    }

    /**
     * 设置状态栏字体颜色，暗色模式下取反
     *
     * @param activity
     * @param isWhiteStatus
     */
    public static void setStatusTextColor(boolean isWhiteStatus, Activity activity) {
        // A null activity does nothing. The flag goes to statusBarDarkFont, so true asks for dark
        // text; in dark mode it is inverted, e.g. true becomes false and the text is light.
        if(activity!=null){
            boolean isDarkMode=SystemUtil.isAppDarkMode(activity);
            if(isDarkMode){
                if(isWhiteStatus){
                    isWhiteStatus=false;
                }else {
                    isWhiteStatus=true;
                }
            }
            ImmersionBar.with(activity).statusBarDarkFont(isWhiteStatus).init();
        }
    }

    public static void setColorStatus(Activity context, int color) {
        // Status text is always light here, over the given colour, with content laid out below the
        // bar.
        ImmersionBar.with(context).fitsSystemWindows(true)//使用该属性必须指定状态栏的颜色，不然状态栏透明，很难看
                .statusBarDarkFont(false)
                .statusBarColor(color)    //状态栏颜色，不写默认透明色
                .init();
    }

    public static void setStatusStoreColor(Activity activity, boolean statusStore) {
        // Same inversion as setStatusTextColor, but the status bar is also made transparent using
        // the transparent colour resource.
        boolean isDarkMode= SystemUtil.isAppDarkMode(activity);
        boolean isWhiteStatus=  statusStore;
        if(isDarkMode){
            if(isWhiteStatus){
                isWhiteStatus=false;
            }else {
                isWhiteStatus=true;
            }
        }
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(isWhiteStatus).statusBarColor(R.color.transparent).init();
    }

    /**
     * Dark mode gives light status text, and light mode gives dark text.
     */
    public static void setStatusWithTheme(Activity activity) {
        //根据主题设置状态栏字体颜色
        if (SystemUtil.isAppDarkMode(activity)) {
            StatusBarUtil.setWhiteStatus(activity);
        } else {
            StatusBarUtil.setBlackStatus(activity);
        }
    }
    public static void setFitsSystemWindows(Activity activity,boolean isWhiteStatus){
        // true gives a white bar with dark text; false gives C1B1B1B with light text. This helper
        // does not apply the dark-mode inversion.
        int color=R.color.C1B1B1B;
        if(isWhiteStatus){
            color=R.color.white;
        }
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarDarkFont(isWhiteStatus)
                .statusBarColor(color).init();
    }

    public static void setStatusTextColor(Activity activity) {
        if(activity!=null){
            // The variable holds the inverse of dark mode, so dark text is requested only in light
            // mode. This matches setStatusWithTheme but adds a null check.
            boolean isDarkMode= !SystemUtil.isAppDarkMode(activity);
            ImmersionBar.with(activity)
                    .statusBarDarkFont(isDarkMode)
                    .init();
        }
    }

    /**
     * 透明状态栏，背景跟随应用底色，暗色模式下字体颜色取反
     * @param activity
     * @param isDefaultLight
     */
    public static void setStatusTextColor(Activity activity, boolean isDefaultLight) {
        // Example: isDefaultLight true in dark mode becomes false, which gives light text over the
        // background from ColorsUtil.getAppBgWhiteOrBlackColor.
        if(activity!=null){
            boolean isDarkMode= SystemUtil.isAppDarkMode(activity);
            if(isDarkMode){
                isDefaultLight=!isDefaultLight;
            }
            ImmersionBar.with(activity)
                    .transparentStatusBar()
                    .statusBarDarkFont(isDefaultLight)
                    .statusBarColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity))
                    .init();
        }
    }

}
