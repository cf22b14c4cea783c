/*
 * Holds the state of a cash-out screen: cash and gold balances and a gold-to-cash value as
 * strings, two lists of rule text, the CashBean options in list, and the int flag safe_info_check.
 * Most fields are private behind getters and setters. safe_info_check is public but also has
 * accessors.
 */
package com.alvotia.danman.model;

import java.util.List;

public class CashOutBean {
    /**
     * Amounts stay strings. Nothing here parses them or does arithmetic, so their format passes
     * through untouched.
     */
    private String cash_remain;
    private List<String> cash_rule;
    private List<String> coin_rule;
    private String gold_remain;
    private String gold_to_cash;
    private List<CashBean> list;
    /**
     * Public and also reached through getSafe_info_check and setSafe_info_check, so direct writes
     * and setter calls change the same value.
     */
    public int safe_info_check;

    public String getCash_remain() {
        return cash_remain;
    }

    public List<String> getCash_rule() {
        return cash_rule;
    }

    public List<String> getCoin_rule() {
        return coin_rule;
    }

    public String getGold_remain() {
        return gold_remain;
    }

    public String getGold_to_cash() {
        return gold_to_cash;
    }

    public List<CashBean> getList() {
        return list;
    }

    public int getSafe_info_check() {
        return safe_info_check;
    }

    public void setCash_remain(String cash_remain) {
        this.cash_remain = cash_remain;
    }

    public void setCash_rule(List<String> cash_rule) {
        this.cash_rule = cash_rule;
    }

    public void setCoin_rule(List<String> coin_rule) {
        this.coin_rule = coin_rule;
    }

    public void setGold_remain(String gold_remain) {
        this.gold_remain = gold_remain;
    }

    public void setGold_to_cash(String gold_to_cash) {
        this.gold_to_cash = gold_to_cash;
    }

    public void setList(List<CashBean> list) {
        this.list = list;
    }

    public void setSafe_info_check(int safe_info_check) {
        this.safe_info_check = safe_info_check;
    }

    /**
     * CashBean is an inner, non-static class, so each instance needs an enclosing CashOutBean and
     * is created as outer.new CashBean().
     */
    public class CashBean {
        public String cash_id;
        public String coin_id;
        public String name;
        public String sub_name;
        /**
         * Kept as an int rather than a boolean. This class gives no meaning to its values.
         */
        public int is_withdrawable;
        /**
         * tips is the only private field in CashBean and is reached only through getTips and
         * setTips.
         */
        private String tips;
        /**
         * isChoose and coin_id have no accessors. isChoose starts false until code sets it.
         */
        public boolean isChoose;

        public String getCash_id() {
            return cash_id;
        }

        public int getIs_withdrawable() {
            return is_withdrawable;
        }

        public String getName() {
            return name;
        }

        public String getSub_name() {
            return sub_name;
        }

        public String getTips() {
            return tips;
        }

        public void setCash_id(String cash_id) {
            this.cash_id = cash_id;
        }

        public void setIs_withdrawable(int is_withdrawable) {
            this.is_withdrawable = is_withdrawable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
