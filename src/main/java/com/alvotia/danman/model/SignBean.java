/*
 * Bundles the sign-in status, the extra award data and the rule lines that arrive together.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 签到总链接
 */

public class SignBean {
    public SignDateBean sign;
    public SignExtraAwardBean sign_extra_award;
    public List<String> sign_rule;
}
