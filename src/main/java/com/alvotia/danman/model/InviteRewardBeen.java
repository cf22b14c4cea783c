/*
 * Page of invite rewards plus cash totals and a coin unit, all kept as Strings.
 */
package com.alvotia.danman.model;

import java.util.List;

public class InviteRewardBeen extends PublicPage {

    public String availableCash;
    public String historyCash;
    public String coinUnit;
    public List<InviteReward> list;
}
