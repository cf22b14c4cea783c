/*
 * Top-level help answer data, holding a list of named groups of help entries.
 */
package com.alvotia.danman.model;

import java.util.List;

public class FeedBackAnswerBean {
    public List<FeedBackAnswerNameBean> help_list;

    public List<FeedBackAnswerNameBean> getHelp_list() {
        return help_list;
    }

    public void setHelp_list(List<FeedBackAnswerNameBean> help_list) {
        this.help_list = help_list;
    }
}
