/*
 * A plain holder for a title string, a rule string and a content string.
 */
package com.alvotia.danman.model;

/**
 * 标题规则内容实体类
 */

public class TitleContent {
    public String title, rule, content;
}
