/*
 * Holds a purchase offer: a title, lines of description text and the MineModel items on offer.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 购买选项
 */

public class PurchaseOption {
    public List<MineModel> items;
    public String[] desc;
    public String title;
}
