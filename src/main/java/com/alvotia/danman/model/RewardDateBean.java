/*
 * Groups the user info, the broadcast messages and the gift options for the reward page.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 打赏列表数据
 */

public class RewardDateBean {
    public UserInfoItem user;
    public List<String> broadcast_list;
    public List<GiftListBean> gift_option;

}
