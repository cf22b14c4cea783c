/*
 * Pairs a status code with the PurchaseOption used for the purchase popup.
 */
package com.alvotia.danman.model;

/**
 *
 * status =1弹出购买弹窗
 *
 */

public class RewardBuyBeen {
    public PurchaseOption alter;
    public int status;
}
