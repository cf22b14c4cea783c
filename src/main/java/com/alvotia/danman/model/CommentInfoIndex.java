/*
 * A paged comment response: a list of Comment items plus one Comment detail, with the paging
 * counters inherited from PublicPage.
 */
package com.alvotia.danman.model;

import java.util.List;

public class CommentInfoIndex extends PublicPage{
    /**
     * Exposed only through getList; the class has no setter for it.
     */
    private List<Comment> list;

    //评论详情
    public Comment comment;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public List<Comment> getList() {
        return list;
    }

    /**
     * These overrides read and write the page fields inherited from PublicPage directly and add no
     * checks or conversion.
     */
    @Override
    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    @Override
    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    @Override
    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    @Override
    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    @Override
    public int getCurrent_page() {
        return current_page;
    }

    @Override
    public int getPage_size() {
        return page_size;
    }

    @Override
    public int getTotal_count() {
        return total_count;
    }

    @Override
    public int getTotal_page() {
        return total_page;
    }

}
