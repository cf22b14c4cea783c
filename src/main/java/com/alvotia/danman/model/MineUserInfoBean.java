/*
 * One row of user info with a title, an item name, display flags and an optional avatar string,
 * all set in one constructor.
 */
package com.alvotia.danman.model;

public class MineUserInfoBean {

    public String itemName;
    public String title;
    /**
     * isTopLine has no accessor and is set only by the constructor or through the field.
     */
    public boolean isTopLine;


    public boolean isDialog;
    public boolean subscript;//是否显示下标
    public boolean isAvatar;//是否是头像


    private String avatar;


    /**
     * title comes before itemName here even though the fields are declared the other way round,
     * and both are Strings, so swapped arguments still compile.
     */
    public MineUserInfoBean(String title, String itemName, boolean isDialog, boolean subscript, boolean isAvatar, String avatar, boolean isTopLine) {
        this.title = title;
        this.itemName = itemName;
        this.isDialog = isDialog;
        this.subscript = subscript;
        this.isAvatar = isAvatar;
        this.avatar = avatar;
        this.isTopLine = isTopLine;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isAvatar() {
        return isAvatar;
    }

    /**
     * Overloads setAvatar: a boolean sets the isAvatar flag while a String sets the avatar text,
     * and setAvatar(null) picks the String version because a boolean cannot be null.
     */
    public void setAvatar(boolean avatar) {
        isAvatar = avatar;
    }

    public boolean isDialog() {
        return isDialog;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSubscript() {
        return subscript;
    }

    public void setSubscript(boolean subscript) {
        this.subscript = subscript;
    }
}
