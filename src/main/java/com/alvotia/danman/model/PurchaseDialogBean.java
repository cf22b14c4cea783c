/*
 * Data for the purchase dialog: balance info, the buy options, the watch-video unlock buttons, a
 * tips line and an optional first-recharge offer. Apart from tips, every field is private and read
 * through getters, so the dialog treats the data as read-only.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 章节购买/下载购买弹窗数据
 */
public class PurchaseDialogBean {
    /**
     * Holds the balance shown at the top of the dialog.
     */
    private BaseInfoBean base_info;
    /**
     * Each PurchaseItem is one selectable row of the dialog.
     */
    private List<PurchaseItem> buy_option;
    private List<WatchVideoButton> pop_option;//看视频解锁按钮
    /**
     * tips is public, unlike the other fields, and has no getter.
     */
    public String tips;
    private PayModel read_purchase_pop;//首充弹窗

    public BaseInfoBean getBase_info() {
        return base_info;
    }

    public List<PurchaseItem> getBuy_option() {
        return buy_option;
    }

    public List<WatchVideoButton> getPop_option() {
        return pop_option;
    }

    public PayModel getRead_purchase_pop() {
        return read_purchase_pop;
    }

    /**
     * Read-only balance block: the remaining amount, its unit, the auto-subscribe flag and the
     * button text.
     */
    public static class BaseInfoBean {
        /**
         * remain is a long, so large balances do not overflow an int.
         */
        private long remain;
        private String unit;
        private int auto_sub;
        private String remain_label;
        private String button;
        private int no_enough_type;//1 余额不足, 去充值

        public long getRemain() {
            return remain;
        }

        public String getUnit() {
            return unit;
        }

        public int getAuto_sub() {
            return auto_sub;
        }

        public String getRemain_label() {
            return remain_label;
        }

        public String getButton() {
            return button;
        }

        public int getNo_enough_type() {
            return no_enough_type;
        }
    }
}
