/*
 * Account details with a mobile number, lines of about text, an Alipay account and name, and an
 * int flag named code_is_set.
 */
package com.alvotia.danman.model;

import java.util.List;

public class ComplementIndex {
    public String mobile;
    public List<String> about;
    public String alipay_account;
    public String alipay_name;
    public int code_is_set;
}
