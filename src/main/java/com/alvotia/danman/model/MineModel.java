package com.alvotia.danman.model;

/**
 * 我的/设置/关于页的一行. Skip fields and title, desc, action, type come from PublicIntent.
 */
public class MineModel extends PublicIntent {
    public String icon;//图标地址
    public String content;//右侧文字
    public String name;
    private int is_click;//1 可点击

    /**
     * Local entry with a drawable icon.
     */
    public MineModel(String title, int resourcesIcon, int skip_type) {
        this.title = title;
        this.resourcesIcon = resourcesIcon;
        this.skip_type = skip_type;
    }

    public int getIconResources() {
        return resourcesIcon;
    }

    public String getName() {
        return name;
    }

    public int getIs_click() {
        return is_click;
    }

    public void setIs_click(int is_click) {
        this.is_click = is_click;
    }
}
