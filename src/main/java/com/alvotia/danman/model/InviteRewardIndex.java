/*
 * Page of invite rewards with nothing beyond the list and what PublicPage adds.
 */
package com.alvotia.danman.model;

import java.util.List;

public class InviteRewardIndex extends PublicPage {
    public List<InviteReward> list;

}
