/*
 * Groups the welfare-centre home data: sign calendar entries, task sections, the user's sign
 * state, sign date info and rule lines.
 */
package com.alvotia.danman.model;

import java.util.List;

public class WelfareCenterIndex {
    public List<WelfareTaskListBean> sign_calendar;
    public List<WelfareCenter> tasks;
    public WelfareUserSign user;
    public SignDateBean sign_info;
    public List<String> sign_rules;
}
