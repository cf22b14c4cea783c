/*
 * Holds today's sign-in state: a tip text, an encouragement text, an extra tip and a status code.
 * sign_extra_tips has no accessors, unlike the other three fields, so code reads it from the field
 * directly.
 */
package com.alvotia.danman.model;

/**
 * 签到
 */

public class SignDateBean {

    /**
     * sign_tips : 明日可领取 10金币
     * sign_status : 3
     * sign_word : 明天也要努力签到哦~
     */

    public String sign_tips;
    public int sign_status;//1. 可签 2.未进入签到期 3.已签
    public String sign_word;
    public String sign_extra_tips;


    public int getSign_status() {
        return sign_status;
    }

    public String getSign_tips() {
        return sign_tips;
    }

    public String getSign_word() {
        return sign_word;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

    public void setSign_tips(String sign_tips) {
        this.sign_tips = sign_tips;
    }

    public void setSign_word(String sign_word) {
        this.sign_word = sign_word;
    }
}
