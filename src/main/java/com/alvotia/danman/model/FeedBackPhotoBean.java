/*
 * A feedback photo holding two strings, img and show_img, each set and read independently.
 */
package com.alvotia.danman.model;

public class FeedBackPhotoBean {
    public String img;
    public String show_img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShow_img() {
        return show_img;
    }

    public void setShow_img(String show_img) {
        this.show_img = show_img;
    }
}
