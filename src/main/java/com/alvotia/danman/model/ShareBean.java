/*
 * Carries share text, an image, a link, code strings and an int app icon. It implements
 * Serializable.
 */
package com.alvotia.danman.model;

import java.io.Serializable;

public class ShareBean implements Serializable {
    public String title;
    public String desc;
    public String imgUrl;
    public String link;
    public String qr_code;
    public String my_code;
    public int appIcon;
}
