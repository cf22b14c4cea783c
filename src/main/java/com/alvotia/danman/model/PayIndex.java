/*
 * Carries the data for a payment page: the purchasable item lists, the currency unit, discount
 * values and page texts. Two accessor pairs are aliases. getLabel/setLabel share discount_label
 * with getDiscount_label/setDiscount_label, and getExpire_time/setExpire_time share discount_time
 * with getDiscount_time/setDiscount_time. A write through either name is therefore seen through
 * both.
 */
package com.alvotia.danman.model;

import java.util.List;

public class PayIndex{

    public int discount_time;
    public String discount_label;
    public int preferential_pop;
    /**
     * remain is an int while totalRemain is a String; they are set separately and nothing here
     * keeps them in step.
     */
    public int remain;
    public String totalRemain;
    public String title;
    public List<PayModel> list;
    public List<String> about;
    /**
     * user and privilege have no accessors and are reached only through their public fields.
     */
    public LoginUserModel user;
    public PayUnit unit_tag;
    /**
     * items and list hold the same PayModel type through separate accessors, so setting one leaves
     * the other unchanged.
     */
    public List<PayModel> items;
    public List<BannerBottomItem> privilege;

    public List<String> getAbout() {
        return about;
    }

    public void setAbout(List<String> about) {
        this.about = about;
    }

    public String getDiscount_label() {
        return discount_label;
    }

    public void setDiscount_label(String discount_label) {
        this.discount_label = discount_label;
    }

    public int getDiscount_time() {
        return discount_time;
    }

    public void setDiscount_time(int discount_time) {
        this.discount_time = discount_time;
    }

    public List<PayModel> getItems() {
        return items;
    }

    public void setItems(List<PayModel> items) {
        this.items = items;
    }

    public String getLabel() {
        return discount_label;
    }

    public void setLabel(String discount_label) {
        this.discount_label = discount_label;
    }

    public List<PayModel> getList() {
        return list;
    }

    public void setList(List<PayModel> list) {
        this.list = list;
    }

    public int getPreferential_pop() {
        return preferential_pop;
    }

    public void setPreferential_pop(int preferential_pop) {
        this.preferential_pop = preferential_pop;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalRemain() {
        return totalRemain;
    }

    public void setTotalRemain(String totalRemain) {
        this.totalRemain = totalRemain;
    }

    public void setUnit_tag(PayUnit unit_tag) {
        this.unit_tag = unit_tag;
    }

    public PayUnit getUnit_tag() {
        return unit_tag;
    }

    public int getExpire_time() {
        return discount_time;
    }

    public void setExpire_time(int discount_time) {
        this.discount_time = discount_time;
    }



}
