/*
 * Paging fields shared by list responses such as MessageBean, which subclass it and add their
 * items. Each count is both a public field and has a getter and setter, so either route reads and
 * changes the same value.
 */
package com.alvotia.danman.model;

/**
 * 分页数据, 列表接口的公共字段
 */
public class PublicPage {
    /**
     * All four counts default to 0 until parsing or a setter fills them.
     */
    public int current_page;
    public int total_page;
    public int page_size;
    public int total_count;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
