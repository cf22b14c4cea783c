/*
 * Describes one ranking category: an int id, a title, a description, a list of icon strings and a
 * rank_type string. The fields are public and also have plain getters and setters, so callers may
 * use either form. Each setter stores the given value as it is, including null. The rank_type
 * string is the same kind of field that RankLabel also carries.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 排行榜分类
 */

public class RankItem {
    public String desc;
    public List<String> icon;
    public int id;
    public String rank_type;
    public String title;

    public String getDesc() {
        return desc;
    }

    public List<String> getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getRank_type() {
        return rank_type;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(List<String> icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
