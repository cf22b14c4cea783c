/*
 * Holds one feedback entry: its content text, created_at kept as an unparsed string, a list of
 * image strings and the reply text. Each value has a plain getter and setter.
 */
package com.alvotia.danman.model;

import java.util.List;

public class AnswerFeedBackListBean {
    private String content;
    private String created_at;
    private List<String> images;
    private String reply;

    public String getContent() {
        return this.content;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<String> getImages() {
        return this.images;
    }

    public String getReply() {
        return this.reply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
