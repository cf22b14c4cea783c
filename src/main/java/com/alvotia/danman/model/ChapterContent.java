/*
 * Holds one chapter content string, read only through its getter.
 */
package com.alvotia.danman.model;

/**
 * 章节内容, content 为下载地址
 */
public class ChapterContent {
    private String content;

    public String getContent() {
        return content;
    }
}
