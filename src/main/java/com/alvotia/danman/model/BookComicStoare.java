/*
 * Extends PublicPage with the lists that make up a comic store page: BaseComic banners, two
 * BaseLabelBean lists (label and list) and two BannerBottomItem lists (menus_tabs and privilege).
 */
package com.alvotia.danman.model;

import java.util.List;

public class BookComicStoare extends PublicPage {
    private List<BaseComic> banner;
    private List<BaseLabelBean> label;
    private List<BaseLabelBean> list;
    /**
     * menus_tabs and privilege share the BannerBottomItem type, so one item kind fills both rows.
     */
    private List<BannerBottomItem> menus_tabs;
    private List<BannerBottomItem> privilege;

    public List<BaseComic> getBanner() {
        return banner;
    }

    public List<BaseLabelBean> getLabel() {
        return label;
    }

    public List<BaseLabelBean> getList() {
        return list;
    }

    public List<BannerBottomItem> getMenus_tabs() {
        return menus_tabs;
    }

    public List<BannerBottomItem> getPrivilege() {
        return privilege;
    }

    /**
     * Each setter stores the given reference as is. A null or empty list is kept unchanged.
     */
    public void setBanner(List<BaseComic> banner) {
        this.banner = banner;
    }

    public void setLabel(List<BaseLabelBean> label) {
        this.label = label;
    }

    public void setList(List<BaseLabelBean> list) {
        this.list = list;
    }

    public void setMenus_tabs(List<BannerBottomItem> menus_tabs) {
        this.menus_tabs = menus_tabs;
    }

    public void setPrivilege(List<BannerBottomItem> privilege) {
        this.privilege = privilege;
    }
}
