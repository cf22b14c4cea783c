/*
 * Holds one member-center page: two lists of PublicIntent entries (banner and privilege), a list
 * of BaseLabelBean labels and one BaoyueUser. Getters hand back the stored references directly
 * with no copy or null check, so a caller that changes a returned list changes this bean's
 * contents too.
 */
package com.alvotia.danman.model;

import java.util.List;

public class BaseStoreMemberCenterBean {

    private List<PublicIntent> banner;
    private List<BaseLabelBean> label;
    private List<PublicIntent> privilege;
    private BaoyueUser user;

    public List<PublicIntent> getBanner() {
        return banner;
    }

    public List<BaseLabelBean> getLabel() {
        return label;
    }

    public List<PublicIntent> getPrivilege() {
        return privilege;
    }

    public BaoyueUser getUser() {
        return user;
    }

    public void setBanner(List<PublicIntent> banner) {
        this.banner = banner;
    }

    public void setLabel(List<BaseLabelBean> label) {
        this.label = label;
    }

    public void setPrivilege(List<PublicIntent> privilege) {
        this.privilege = privilege;
    }

    public void setUser(BaoyueUser user) {
        this.user = user;
    }
}
