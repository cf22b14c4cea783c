/*
 * Carries a numeric type and a content string, optionally with a chapter id or a ticket string.
 * Each constructor fills a different subset of these and leaves the rest at Java defaults.
 */
package com.alvotia.danman.eventbus;

public class BookBottomTabRefresh {

    private int type;

    //描述
    private String content;

    private String content_ticket;

    private long chapterId;

    /**
     * With this form, chapterId stays 0 and content_ticket stays null.
     */
    public BookBottomTabRefresh(int type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * content_ticket stays null with this constructor.
     */
    public BookBottomTabRefresh(int type, String content,long chapterId) {
        this.type = type;
        this.content = content;
        this.chapterId = chapterId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getContent() {
        return content;
    }

    public String getContent_ticket() {
        return content_ticket;
    }

    public int getType() {
        return type;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_ticket(String content_ticket) {
        this.content_ticket = content_ticket;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * chapterId stays 0 with this constructor, the same value it has when no chapter was ever
     * given.
     */
    public BookBottomTabRefresh(int type, String content, String content_ticket) {
        this.type = type;
        this.content = content;
        this.content_ticket = content_ticket;
    }
}
