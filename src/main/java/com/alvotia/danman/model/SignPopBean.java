package com.alvotia.danman.model;

/**
 * 签到弹窗
 */

public class SignPopBean {

    /**
     * sign_tips : 签到成功+1，下次10点可再次签到~
     * sign_word : 明天也要努力签到哦~
     * end_tips : null
     * need_pop : 1
     * sign_status : 1
     * sign_extra_award : {"title":null,"award":"彩蛋获得 丝绸裙 x1","sign_tips":"100%","icon_type":"1"}
     * sign_str : 签到成功
     */

    public String sign_tips;//签到说明语
    public String sign_word;//引导语
    public String end_tips;//结束语
    /**
     * An int flag, not a boolean. The sample uses 1.
     */
    public int need_pop;//是否需要弹窗
    public int sign_status;//签到状态
    /**
     * Typed as WelfareTaskSignBeen, so only keys that class declares are available.
     */
    public WelfareTaskSignBeen sign_extra_award;//补签奖励
    public String sign_str;
}
