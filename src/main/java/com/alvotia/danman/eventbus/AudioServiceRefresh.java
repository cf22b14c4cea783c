/*
 * Holds two independent flags, one to show or hide a service and one to close or restore it, each
 * with a plain getter and setter and no check between them.
 */
package com.alvotia.danman.eventbus;

public class AudioServiceRefresh {

    //true 展示service  false隐藏
    private boolean isShow;

    //true 关闭  false还原
    private boolean isCancel;

    public AudioServiceRefresh(boolean isShow, boolean isCancel) {
        this.isShow = isShow;
        this.isCancel = isCancel;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
