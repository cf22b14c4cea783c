/*
 * Holds a public list of level rules, which stays null until assigned.
 */
package com.alvotia.danman.model;

import java.util.List;

public class UserLevelRuleList {
    public List<UserLevelRule> rules;
}
