/*
 * Describes one welfare task or sign-in calendar cell on top of ActionSkipModel: numeric
 * completion, timing, icon, status and type codes, award and button strings, plus left and right
 * progress and total-time values. Most data sits in public fields, and the accessors are thin
 * wrappers over them.
 */
package com.alvotia.danman.model;

public class WelfareTaskListBean extends ActionSkipModel {
    public int completed;
    /**
     * required_min and sign_status have no accessors and are read directly.
     */
    public int required_min;
    public int icon_type;
    public int sign_status;
    public int type;
    public int percent;
    public String content;
    public String icon;
    public String desc;
    public String award_color;
    public String award_icon;
    public String award;
    public String sign_title;
    public String award_desc;
    public String sign_tips;
    public String button;
    public String tip;

    /**
     * These five public fields have no accessors and the empty constructor leaves them unset, so
     * they hold false or zero until code assigns them.
     */
    public boolean isReadTimeMaxRight;
    public float rightProgress;
    public float leftProgress;
    public int rightTotalTime;
    public int leftTotalTime;


    /**
     * Leaves every field at its default, with strings null and numbers zero.
     */
    public WelfareTaskListBean() {
    }

    public String getAward() {
        return award;
    }

    public String getAward_color() {
        return award_color;
    }

    public String getAward_desc() {
        return award_desc;
    }

    public String getAward_icon() {
        return award_icon;
    }

    public String getButton() {
        return button;
    }

    public int getCompleted() {
        return completed;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns sign_title; getDays and setDays are the only accessors for that field, under a
     * different name.
     */
    public String getDays() {
        return sign_title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public int getIcon_type() {
        return icon_type;
    }

    /**
     * Stored as given with no clamping, so values outside zero to a hundred pass through
     * unchanged.
     */
    public int getPercent() {
        return percent;
    }

    public String getSign_tips() {
        return sign_tips;
    }

    public String getTip() {
        return tip;
    }

    public int getType() {
        return type;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setAward_color(String award_color) {
        this.award_color = award_color;
    }

    public void setAward_desc(String award_desc) {
        this.award_desc = award_desc;
    }

    public void setAward_icon(String award_icon) {
        this.award_icon = award_icon;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDays(String sign_title) {
        this.sign_title = sign_title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setSign_tips(String sign_tips) {
        this.sign_tips = sign_tips;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }
}
