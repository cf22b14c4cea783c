/*
 * Carries invite-activity data: cash and friend counts as strings, rule and announcement text
 * lists, and nested objects for the invite flow, the user's invite code, banner titles and a
 * reward pack. The nested types are non-static inner classes, so each instance belongs to an
 * enclosing WelfareInviteBean, and both the flow steps and the reward entries reuse PackList. Some
 * fields are public and read directly, others are private behind accessors.
 */
package com.alvotia.danman.model;

import java.util.List;

public class WelfareInviteBean {

    /**
     * Public and also wrapped by accessors, so both access paths hit the same field; the value is
     * text, not a parsed number, and the same holds for friends_num.
     */
    public String cash_remain;
    private InviteProcess invite_flow;
    /**
     * Rule and announcement lines keep the order given; the getters return the stored lists
     * themselves, so callers share them.
     */
    private List<String> activity_rules;
    private List<String> announce;
    public String friends_num;
    private InviteCode my_invite_code;
    private BannerTitle banner_title;
    /**
     * These three public fields have no accessors and are read or written directly.
     */
    public String activity_desc;
    public String valid_date;
    public ShareBean invite_info;
    private RewardPack reward_pack;

    public List<String> getActivity_rules() {
        return activity_rules;
    }

    public List<String> getAnnounce() {
        return announce;
    }

    public BannerTitle getBanner_title() {
        return banner_title;
    }

    public String getCash_remain() {
        return cash_remain;
    }

    public String getFriends_num() {
        return friends_num;
    }

    public InviteProcess getInvite_flow() {
        return invite_flow;
    }

    public InviteCode getMy_invite_code() {
        return my_invite_code;
    }

    public RewardPack getReward_pack() {
        return reward_pack;
    }

    public void setActivity_rules(List<String> activity_rules) {
        this.activity_rules = activity_rules;
    }

    public void setAnnounce(List<String> announce) {
        this.announce = announce;
    }

    public void setBanner_title(BannerTitle banner_title) {
        this.banner_title = banner_title;
    }

    public void setCash_remain(String cash_remain) {
        this.cash_remain = cash_remain;
    }

    public void setFriends_num(String friends_num) {
        this.friends_num = friends_num;
    }

    public void setInvite_flow(InviteProcess invite_flow) {
        this.invite_flow = invite_flow;
    }

    public void setMy_invite_code(InviteCode my_invite_code) {
        this.my_invite_code = my_invite_code;
    }

    public void setReward_pack(RewardPack reward_pack) {
        this.reward_pack = reward_pack;
    }

    /**
     * Invite steps as PackList entries, plus an explanation string and the user's code as plain
     * text. As a non-static inner class it cannot be created with new unless there is an enclosing
     * WelfareInviteBean instance.
     */
    public class InviteProcess {
        private List<PackList> flow_list;

        private String special_explain;

        private String my_code;

        public List<PackList> getFlow_list() {
            return flow_list;
        }

        public String getMy_code() {
            return my_code;
        }

        public String getSpecial_explain() {
            return special_explain;
        }

        public void setFlow_list(List<PackList> flow_list) {
            this.flow_list = flow_list;
        }

        public void setMy_code(String my_code) {
            this.my_code = my_code;
        }

        public void setSpecial_explain(String special_explain) {
            this.special_explain = special_explain;
        }
    }

    /**
     * Reward section: a title, a description and the individual rewards as PackList entries; the
     * list is null until set.
     */
    public class RewardPack {
        private String desc;
        private List<PackList> pack_list;
        private String title;

        public String getDesc() {
            return desc;
        }

        public List<PackList> getPack_list() {
            return pack_list;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPack_list(List<PackList> pack_list) {
            this.pack_list = pack_list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Pairs a title with a URL string for the user's invite code; neither value is checked.
     */
    public class InviteCode {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Two banner lines kept as separate strings, first and second.
     */
    public class BannerTitle {
        private String first_title;
        private String second_title;

        public String getFirst_title() {
            return first_title;
        }

        public String getSecond_title() {
            return second_title;
        }

        public void setFirst_title(String first_title) {
            this.first_title = first_title;
        }

        public void setSecond_title(String second_title) {
            this.second_title = second_title;
        }
    }

    /**
     * One displayable entry with title, subtitle, description, icon string and reminder text,
     * shared by InviteProcess.flow_list and RewardPack.pack_list.
     */
    public class PackList {
        private String desc;
        private String icon;
        private String reminder_info;
        private String sub_title;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getReminder_info() {
            return reminder_info;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setReminder_info(String reminder_info) {
            this.reminder_info = reminder_info;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
