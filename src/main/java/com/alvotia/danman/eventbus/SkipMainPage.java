/*
 * Requests a jump on the main screen. pageType picks the page, with optional flags for the shelf
 * delete view, IS_HIS, or closing all activities. Each constructor sets only its own arguments and
 * leaves the rest at 0 or false.
 */
package com.alvotia.danman.eventbus;

/**
 * 发送首页跳转广播
 */
public class SkipMainPage {
    public int pageType;

    //true是跳转书架的删除view
    public boolean SHELF_DELETE_OPEN;

    public boolean IS_HIS;

    //true killAllActivity
    public boolean KillAllActivity;

    public SkipMainPage(int pageType) {
        this.pageType = pageType;
    }

    public SkipMainPage(boolean IS_HIS,int pageType) {
        this.pageType = pageType;
        this.IS_HIS = IS_HIS;
    }

    public SkipMainPage(int pageType,boolean SHELF_DELETE_OPEN) {
        this.pageType = pageType;
        this.SHELF_DELETE_OPEN = SHELF_DELETE_OPEN;
    }

    /**
     * pageType stays 0 with this constructor.
     */
    public SkipMainPage(boolean killAllActivity) {
        KillAllActivity = killAllActivity;
    }

}
