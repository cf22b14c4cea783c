/*
 * Describes one hot search keyword. It has an int hot value and a separate hot_num string. All
 * three fields are private, so code reads and writes them only through the getters and setters.
 */
package com.alvotia.danman.model;

/**
 * 搜索热词
 */

public class SearchHot {

    private int hot;
    private String hot_num;
    private String keyword;

    public int getHot() {
        return hot;
    }

    public String getHot_num() {
        return hot_num;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setHot_num(String hot_num) {
        this.hot_num = hot_num;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
