/*
 * One gift entry with public fields and accessors; the chose flag has no accessor, so it is read
 * and written only as a field.
 */
package com.alvotia.danman.model;

public class GiftListBean {
    public String flag;
    public String title;
    public int gift_id;
    public String gift_price;
    public String icon;
    public boolean chose;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    /**
     * Reads gift_price despite the accessor name, so getAward_money and the gift_price field are
     * always the same value.
     */
    public String getAward_money() {
        return gift_price;
    }

    public void setAward_money(String gift_price) {
        this.gift_price = gift_price;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
