/*
 * Groups a description string with a list of WelfareTaskListBean sign-in items.
 */
package com.alvotia.danman.model;

import java.util.List;

public class WelfareTaskSignBeen {

    public String desc;
    public List<WelfareTaskListBean> items;

}
