/*
 * Public-field ticket record: book_id is a long, user_remain and can_vote are ints, and the rest
 * are Strings.
 */
package com.alvotia.danman.model;

public class MonthTicketInfoBean {

    public String rank_tips;
    public String ticket_rule;
    public String last_distance;
    public String name;
    public String monthly_tips;
    public String current_month_get;
    public String cover;
    public long book_id;
    public int user_remain;
    public int can_vote;
}
