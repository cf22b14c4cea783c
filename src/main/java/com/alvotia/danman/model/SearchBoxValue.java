package com.alvotia.danman.model;

/**
 * 筛选项的一个值
 */
public class SearchBoxValue {
    public String display;
    private String value;
    public int checked;//1 选中
    // 以下由列表页填入所属筛选项
    public String field;
    public String label;

    /**
     * Filler cell: display and field stay null.
     */
    public SearchBoxValue(String value) {
        this.value = value;
    }

    public String getDisplay() {
        return display;
    }

    public String getValue() {
        return value;
    }
}
