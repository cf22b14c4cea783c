/*
 * Pairs a description with the welfare task items shown as extra sign-in awards.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 签到额外奖励数据
 */

public class SignExtraAwardBean {

    public String desc;
    public List<WelfareTaskListBean> items;

}
