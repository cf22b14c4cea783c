/*
 * Model for the startup settings response, parsed into public fields and nested static classes.
 * The nested classes keep their fields private and expose only getters, so nothing in them can be
 * changed after parsing. It groups the review and comment switches, version update, welfare,
 * sign-in, red packet, start-page ad, package and channel-discount data, plus ad-spacing numbers.
 */
package com.alvotia.danman.model;

import com.alvotia.danman.ui.bwad.BaseAd;

import java.util.List;

/**
 * 启动配置 (/service/check-setting)
 */
public class AppUpdate {
    public int ad_chapter_gap;//章节间广告间隔, 0 按 4 处理
    public int ad_page_num;
    public int ad_free_read_num;
    public SystemSetting system_setting;
    public VersionUpdateBean version_update;
    public Welfare welfare;
    public SignPopBean sign_pop;
    public RedPacket red_packet;
    public BaseAd start_page;//启动页
    public PreferentialPackage preferential_package;
    public ChannelDiscount channel_discount;
    private List<PublicIntent> pop_list;//活动弹窗, 逐个弹出

    /**
     * Returns the stored list itself rather than a copy, so callers share it.
     */
    public List<PublicIntent> getPop_list() {
        return pop_list;
    }

    /**
     * Server switches, readable only through the getters below.
     */
    public static class SystemSetting {
        private int check_status;//1 审核模式
        private int comment_switch;//0 评论关闭

        public int getCheck_status() {
            return check_status;
        }

        public int getComment_switch() {
            return comment_switch;
        }
    }

    public static class VersionUpdateBean {
        /**
         * 0 no update; 1 and 3 may be declined; any other value forces the update.
         */
        private int status;
        private String msg;
        private String url;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Holds one public value, so callers can read it directly without a getter.
     */
    public static class Welfare {
        public int read_circle_time;//阅读计时周期
    }

    public static class ChannelDiscount {
        public int start_time;//秒, 0 不轮询
        public int retry_interval;//秒
    }
}
