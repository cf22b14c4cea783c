/*
 * Holds recharge and consumption records together with a ticket rule string. Getters and setters
 * sit over the public fields, next to the fields inherited from PublicPage.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 充值和消耗页的头和分页数据
 */

public class RechargeRecordIndex extends PublicPage {
    public List<RechargeRecord> list;
    public String ticket_rule;

    public List<RechargeRecord> getList() {
        return list;
    }

    public String getTicket_rule() {
        return ticket_rule;
    }

    public void setList(List<RechargeRecord> list) {
        this.list = list;
    }

    public void setTicket_rule(String ticket_rule) {
        this.ticket_rule = ticket_rule;
    }
}
