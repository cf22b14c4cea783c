/*
 * The reward index returned for comments: a status code, a tip text, the reward options and a list
 * of rule strings.
 */
package com.alvotia.danman.model;

import java.util.List;

public class CommentRewardIndex {
    /**
     * Stored and returned as given, with no check on its value.
     */
    private int status;
    private String tips;
    private List<CommentReward>list;
    private List<String>rules;

    public List<CommentReward> getList() {
        return list;
    }

    public List<String> getRules() {
        return rules;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public void setList(List<CommentReward> list) {
        this.list = list;
    }

    public void setRules(List<String> rules) {
        this.rules = rules;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
