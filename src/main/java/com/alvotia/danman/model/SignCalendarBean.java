/*
 * Describes one day in the sign-in calendar. It holds award text, the day number and the date as
 * strings, a sign_status code and a make-up sign-in title. Each public field has a matching getter
 * and setter.
 */
package com.alvotia.danman.model;

/**
 * 签到日历
 */

public class SignCalendarBean {

    /**
     * days : 6
     * date : 2019-08-12
     */
    public String award;
    /**
     * days and date are strings, as the sample above shows, so callers must parse them when they
     * need numbers.
     */
    public String days;
    public String date;
    public int sign_status;//是否已签到 1=补签（优先） 2=已签到
    public String repair_sign_title;


    public String getAward() {
        return award;
    }

    public String getDays() {
        return days;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the raw code. A value other than 1 or 2, including the default 0, passes through for
     * the caller to handle.
     */
    public int getSign_status() {
        return sign_status;
    }

    public String getRepair_sign_title() {
        return repair_sign_title;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRepair_sign_title(String repair_sign_title) {
        this.repair_sign_title = repair_sign_title;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

}
