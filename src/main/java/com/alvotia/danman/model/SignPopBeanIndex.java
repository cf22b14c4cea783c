package com.alvotia.danman.model;

/**
 * 签到弹窗返回数据
 */

public class SignPopBeanIndex {


    /**
     * title : 获得100金币
     * award : App Run，带你任意跑上10km
     */

    public SignPopBean sign_pop;
    /**
     * 获得100金币
     */
    public String title;
    /**
     * App Run，带你任意跑上10km
     */

    public String award;
}
