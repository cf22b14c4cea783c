/*
 * Extends PublicPage with a coin and cash summary as public fields: balances, coin unit and
 * exchange rate, tip texts, daily and exchange counters, an explanation list and RechargeRecord
 * entries.
 */
package com.alvotia.danman.model;

import java.util.List;

public class CoinBean extends PublicPage {
    public String availableCash;
    public String historyCash;
    /**
     * availableCoin is an int while historyCoin stays a String.
     */
    public int availableCoin;
    public String historyCoin;
    public String coinUnit;
    public String coinExchangeRate;

    public String tips;
    public String confirm_tips;
    public int coin_today;
    public int can_exchange;
    public int cd_time;
    public List<String> coin_explain;
    public List<RechargeRecord> list;
}
