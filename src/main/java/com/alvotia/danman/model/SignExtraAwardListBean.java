/*
 * Describes one extra sign-in reward. It holds a day count, award text, tips, a make-up rule, a
 * title, an icon type and a receive_status code, whose meanings are listed above. Only days,
 * award, sign_tips and receive_status have accessors. Code reads repair_way, title and icon_type
 * from the public fields.
 */
package com.alvotia.danman.model;

/**
 * 签到额外数据
 */

public class SignExtraAwardListBean {
    /**
     * days : 3
     * award : 抓VIP卡
     * sign_tips : 70%
     * repair_way : 补签天数1或4天
     * icon_type : 1
     * receive_status : 1=签到期能领取额外奖励（无彩蛋） 2=额外奖励已领取 3=可补签后领取（签到期能补签，未签到天无法领取） 4=补签后可领取（已领或不可领）
     */

    public String days;
    public String award;
    public String sign_tips;
    public String repair_way;
    public String title;
    public int icon_type;
    /**
     * Besides the four listed codes, this field can hold 0 when it is never set, because an int
     * defaults to 0. The value 0 matches none of the listed codes.
     */
    public int receive_status;


    public String getDays() {
        return days;
    }

    public String getAward() {
        return award;
    }

    public String getSign_tips() {
        return sign_tips;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setSign_tips(String sign_tips) {
        this.sign_tips = sign_tips;
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }

}
