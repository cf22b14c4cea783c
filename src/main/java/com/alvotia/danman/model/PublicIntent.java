/*
 * Carries a type plus description, colour, button label, value and push flag on top of
 * ActionSkipModel. Each constructor fills a different subset: a bare type; a title with icon
 * resource and action; or an android_key. Every field a constructor does not set keeps its Java
 * default.
 */
package com.alvotia.danman.model;

public class PublicIntent extends ActionSkipModel {
    public int type;
    public String desc;
    public String color;
    public String button;
    public String value;
    public boolean isPush;
    /**
     * 资源ID
     */
    public int resourcesIcon;

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public PublicIntent() {
    }

    public PublicIntent(int type) {
        this.type = type;
    }

    /**
     * title and action are inherited fields; type stays 0 and isPush stays false with this
     * constructor.
     */
    public PublicIntent(String title, int resourcesIcon, String action) {
        this.title = title;
        this.resourcesIcon = resourcesIcon;
        this.action = action;
    }

    public PublicIntent(String android_key) {
        this.android_key = android_key;
    }
}
