/*
 * Holds one tag's text along with its text colour and background colour, all kept as plain
 * strings.
 */
package com.alvotia.danman.model;

public class BaseTag {
    private String tab;
    private String color;
    private String bg_color;

    public String getBg_color() {
        return bg_color;
    }

    public String getColor() {
        return color;
    }

    public String getTab() {
        return tab;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    /**
     * Prints tab and color only. Two tags that differ just in bg_color print the same text.
     */
    @Override
    public String toString() {
        return "BaseTag{" +
                "tab='" + tab + '\'' +
                ", color='" + color + '\'' +
                '}';
    }
}
