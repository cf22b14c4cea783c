/*
 * One ticket option, in which enabled is an int while isChose is a boolean.
 */
package com.alvotia.danman.model;

public class MonthTicketListBean {

    public int num;
    public int enabled;
    public String title;
    public boolean isChose;
}
