package com.alvotia.danman.model;

/**
 * 充值/消费记录的一行. Either title/desc/time or article/detail/date is sent.
 */
public class RechargeRecord {
    public String title;
    public String desc;
    public String time;
    public String article;
    public String detail;
    public String date;
}
