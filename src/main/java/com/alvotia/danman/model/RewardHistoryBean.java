/*
 * Holds reward history entries, using RechargeRecord for each one, next to the inherited
 * PublicPage fields.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 打赏记录数据
 */

public class RewardHistoryBean extends PublicPage {

    public  List<RechargeRecord> list;
}
