/*
 * Groups a user summary, experience progress, a task list and a vip entry, each behind a private
 * field with a get and set pair. UserBean and ExpBean are static nested classes, so they can be
 * created without a LevelIndex, and each holds plain values with accessors and no checks. Nothing
 * here computes or validates anything; a field that is never set stays null, zero or false.
 */
package com.alvotia.danman.model;

import java.util.List;

public class LevelIndex {

    private UserBean user;
    private ExpBean exp;
    /**
     * Tasks reuse WelfareTaskListBean and the vip entry reuses PublicIntent, so changes to those
     * types reach this object too.
     */
    private List<WelfareTaskListBean> tasks;
    private PublicIntent vip;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public ExpBean getExp() {
        return exp;
    }

    public void setExp(ExpBean exp) {
        this.exp = exp;
    }

    public List<WelfareTaskListBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<WelfareTaskListBean> tasks) {
        this.tasks = tasks;
    }

    public PublicIntent getVip() {
        return vip;
    }

    public void setVip(PublicIntent vip) {
        this.vip = vip;
    }

    /**
     * Static, so new LevelIndex.UserBean() works on its own; is_vip is an int while is_super_vip
     * is a boolean, so the two are tested differently.
     */
    public static class UserBean {

        private String nickname;
        private String avatar;
        private String level_icon;
        private boolean is_super_vip;
        private int level;
        private String title;
        private String vip_icon;
        private int is_vip;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLevel_icon() {
            return level_icon;
        }

        public void setLevel_icon(String level_icon) {
            this.level_icon = level_icon;
        }

        /**
         * Boolean getters take the is prefix, which yields the doubled name isIs_super_vip.
         */
        public boolean isIs_super_vip() {
            return is_super_vip;
        }

        public void setIs_super_vip(boolean is_super_vip) {
            this.is_super_vip = is_super_vip;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVip_icon() {
            return vip_icon;
        }

        public void setVip_icon(String vip_icon) {
            this.vip_icon = vip_icon;
        }

        /**
         * Returns the raw int and leaves the meaning of each value to callers; an unset field
         * reads 0.
         */
        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }
    }

    public static class ExpBean {

        private String desc;
        /**
         * percent is a double that can be used as is, while min and max are Strings that need
         * parsing before any arithmetic.
         */
        private double percent;
        private String title;
        private String min;
        private String max;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }

}
