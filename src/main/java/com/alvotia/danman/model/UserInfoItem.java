/*
 * Models the logged-in user's profile payload on top of LoginUserModel: menu entry lists of
 * MineModel, a VIP entry as PublicIntent, level and experience numbers, and display strings, each
 * exposed through plain getters and setters. The static exitUser is the one piece of behaviour,
 * and it clears session state globally rather than touching any instance, so it can run without a
 * loaded profile.
 */
package com.alvotia.danman.model;

import android.app.Activity;

import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.utils.UserUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoItem extends LoginUserModel {

    /**
     * Public, so callers can read or replace it directly as well as through the accessors; it is
     * null until assigned, as are list and vip_info.
     */
    public List<MineModel> frequently_services;
    public PublicIntent vip_info;
    private String login_word;
    private String vip_icon;
    /**
     * Level and experience values are plain ints with no range or ordering checks; any left unset
     * read as zero.
     */
    private int level_id;
    private String level_icon;
    private int all_exp;
    private int current_exp;
    private int promotion_exp;
    private String level_name;
    private String level_title;
    public List<MineModel> list;

    /**
     * Logs the user out by resetting the global VIP flag and then passing null as both token and
     * UID to UserUtils. The RefreshMine(1) event is posted only when postEvent is true, so a
     * caller that passes false must refresh any profile screen itself.
     */
    public static void exitUser(Activity context, boolean postEvent) {
        Constant.USER_IS_VIP = false;
        UserUtils.putToken(context, null);
        UserUtils.putUID(context, null);
        if (postEvent) {
            EventBus.getDefault().post(new RefreshMine(1));
        }
    }

    public int getAll_exp() {
        return all_exp;
    }

    public int getCurrent_exp() {
        return current_exp;
    }

    public List<MineModel> getFrequently_services() {
        return frequently_services;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public int getLevel_id() {
        return level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getLevel_title() {
        return level_title;
    }

    public List<MineModel> getList() {
        return list;
    }

    public String getLogin_word() {
        return login_word;
    }

    public int getPromotion_exp() {
        return promotion_exp;
    }

    public String getVip_icon() {
        return vip_icon;
    }

    public PublicIntent getVip_info() {
        return vip_info;
    }

    public void setAll_exp(int all_exp) {
        this.all_exp = all_exp;
    }

    public void setCurrent_exp(int current_exp) {
        this.current_exp = current_exp;
    }

    public void setFrequently_services(List<MineModel> frequently_services) {
        this.frequently_services = frequently_services;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setLevel_title(String level_title) {
        this.level_title = level_title;
    }

    public void setList(List<MineModel> list) {
        this.list = list;
    }

    public void setLogin_word(String login_word) {
        this.login_word = login_word;
    }

    public void setPromotion_exp(int promotion_exp) {
        this.promotion_exp = promotion_exp;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    public void setVip_info(PublicIntent vip_info) {
        this.vip_info = vip_info;
    }
}
