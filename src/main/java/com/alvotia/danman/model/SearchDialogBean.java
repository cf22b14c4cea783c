/*
 * Wraps the list of popup entries for the search dialog. The list field is private, so code
 * reaches it only through its getter and setter.
 */
package com.alvotia.danman.model;

import java.util.List;

public class SearchDialogBean {
    /**
     * pop_list : [{"pop_text":"签到福利来啦！签到获取金币！","linkage":{"type":"sign","target":""},"show_times":1}]
     */

    private List<PublicIntent> pop_list;

    public List<PublicIntent> getPop_list() {
        return pop_list;
    }

    public void setPop_list(List<PublicIntent> pop_list) {
        this.pop_list = pop_list;
    }

}
