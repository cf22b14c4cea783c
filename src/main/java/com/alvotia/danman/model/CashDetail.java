/*
 * Pairs a title with a list of InviteReward entries, both as public fields with no accessors.
 */
package com.alvotia.danman.model;

import java.util.List;

public class CashDetail {
    public String title;
    public List<InviteReward> list;
}
