/*
 * Pairs a name with an account string; neither is validated here.
 */
package com.alvotia.danman.model;

public class WithDrawalPayBeen {

    public String name;
    public String account;

}
