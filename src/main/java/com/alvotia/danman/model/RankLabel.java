/*
 * Carries a ranking's type, update time, label and tips text, all as strings.
 */
package com.alvotia.danman.model;

/**
 * 排行
 */

public class RankLabel {
    public String rank_type;
    public String update_time;
    public String label;
    public String tips;
}
