/*
 * Extends PayModel with a header title, a package type and its own packet_img image. Its fat
 * price, title and valid time accessors read and write the same inherited public fields as
 * PayModel's own, so they behave identically.
 */
package com.alvotia.danman.model;

public class   PreferentialPackage extends  PayModel{
    private String head_title;
    private int package_type;
    /**
     * packet_img is a separate field from the inherited private package_img, so setting one leaves
     * the other getter's result unchanged.
     */
    private String packet_img;

    public String getFat_price() {
        return fat_price;
    }

    public void setFat_price(String fat_price) {
        this.fat_price = fat_price;
    }

    public String getHead_title() {
        return head_title;
    }

    public void setHead_title(String head_title) {
        this.head_title = head_title;
    }


    public int getPackage_type() {
        return package_type;
    }

    public void setPackage_type(int package_type) {
        this.package_type = package_type;
    }

    public String getPacket_img() {
        return packet_img;
    }

    public void setPacket_img(String packet_img) {
        this.packet_img = packet_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValid_time() {
        return valid_time;
    }

    public void setValid_time(int valid_time) {
        this.valid_time = valid_time;
    }

    /**
     * Prints only head_title, valid_time, package_type and packet_img, leaving out the prices and
     * the other inherited data.
     */
    @Override
    public String toString() {
        return "PreferentialPackage{" +
                "head_title='" + head_title + '\'' +
                ", valid_time=" + valid_time +
                ", package_type=" + package_type +
                ", packet_img='" + packet_img + '\'' +
                '}';
    }
}
