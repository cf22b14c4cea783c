/*
 * Holds three strings: a tab text, its color and its background color.
 */
package com.alvotia.danman.model;

public class ComicMake {
    public String tab;
    public String color;
    public String bg_color;
}
