/*
 * Describes one purchasable item on a payment page: its prices, labels, limits, tags, the payment
 * channels that can pay for it, and a choose flag for selection. Prices and counts such as price,
 * original_price and gold_num are kept as strings, so any arithmetic needs parsing first. Most
 * fields are public and also have accessors. package_img, popup_title and mini_package_img are
 * private and reachable only through their getters and setters. PreferentialPackage extends this
 * type and reads its public fields directly.
 */
package com.alvotia.danman.model;

import java.util.List;

public class PayModel {

    public String apple_id;
    public String discount_show;
    public String discount_show_new;
    public String fat_price;
    public String flag;
    /**
     * giving, gold_num and large_popup have no accessors, so they are read and written only
     * through their public fields.
     */
    public String giving;
    public String giving_price;
    public String gold_num;
    public String goods_id;
    public int icon_type;
    public String icon_url;
    public boolean large_popup;
    public String limit_num;
    public String limit_style;
    /**
     * limit_time is an int while limit_num and limit_style are Strings, so the limit count and
     * limit time arrive in different forms.
     */
    public int limit_time;
    public String note;
    public String original_price;
    /**
     * Holds the channels for this item; each PayChannel carries its own choose flag, separate from
     * the choose flag on this item.
     */
    public List<PayChannel> pal_channel;
    public String price;
    public String sub_title;
    public List<BaseTag> tag;
    public String title;
    public int valid_time;
    /**
     * Defaults to false on a new instance, so no item is selected until setChoose(true) or a
     * direct field write.
     */
    public boolean choose;
    /**
     * These three fields are private, unlike the rest, so subclasses such as PreferentialPackage
     * can reach them only through the accessors below.
     */
    private String package_img;
    private String popup_title;
    private String mini_package_img;

    public String getGiving_price() {
        return giving_price;
    }

    public void setGiving_price(String giving_price) {
        this.giving_price = giving_price;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public List<BaseTag> getTag() {
        return tag;
    }

    public void setTag(List<BaseTag> tag) {
        this.tag = tag;
    }

    public int getValid_time() {
        return valid_time;
    }

    public void setValid_time(int valid_time) {
        this.valid_time = valid_time;
    }

    public String getApple_id() {
        return apple_id;
    }

    public void setApple_id(String apple_id) {
        this.apple_id = apple_id;
    }

    public String getDiscount_show() {
        return discount_show;
    }

    public void setDiscount_show(String discount_show) {
        this.discount_show = discount_show;
    }

    public String getDiscount_show_new() {
        return discount_show_new;
    }

    public void setDiscount_show_new(String discount_show_new) {
        this.discount_show_new = discount_show_new;
    }

    public String getFat_price() {
        return fat_price;
    }

    public void setFat_price(String fat_price) {
        this.fat_price = fat_price;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }


    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getLimit_style() {
        return limit_style;
    }

    public void setLimit_style(String limit_style) {
        this.limit_style = limit_style;
    }

    public int getLimit_time() {
        return limit_time;
    }

    public void setLimit_time(int limit_time) {
        this.limit_time = limit_time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public List<PayChannel> getPal_channel() {
        return pal_channel;
    }

    public void setPal_channel(List<PayChannel> pal_channel) {
        this.pal_channel = pal_channel;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }



    public String getPackage_img() {
        return package_img;
    }

    public void setPackage_img(String package_img) {
        this.package_img = package_img;
    }

    public String getPopup_title() {
        return popup_title;
    }

    public void setPopup_title(String popup_title) {
        this.popup_title = popup_title;
    }

    public String getMini_package_img() {
        return mini_package_img;
    }

    public void setMini_package_img(String mini_package_img) {
        this.mini_package_img = mini_package_img;
    }
}
