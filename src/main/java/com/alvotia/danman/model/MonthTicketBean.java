/*
 * Pairs month-ticket summary info with the list of ticket options.
 */
package com.alvotia.danman.model;

import java.util.List;

public class MonthTicketBean {

    public MonthTicketInfoBean ticket_info;

    public List<MonthTicketListBean> ticket_option;
}
