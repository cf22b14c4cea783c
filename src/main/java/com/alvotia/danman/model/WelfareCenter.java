/*
 * Holds one welfare-centre section: type and sign status codes, display strings, reading and
 * completion counts, and its task items as WelfareTaskListBean.
 */
package com.alvotia.danman.model;

import java.util.List;

public class WelfareCenter {
    public int type;
    public int sign_status;
    public String sign_extra_tips;
    public String desc;
    public int read_min;
    public int completed_num;
    public String remain;
    public String title;
    public String titleSub;
    public String tips;
    public List<WelfareTaskListBean> list;

    public WelfareCenter() {
    }

    /**
     * Sets eight fields; desc, read_min and completed_num keep their defaults of null or zero, so
     * assign them afterwards when needed.
     */
    public WelfareCenter(int type, int sign_status, String sign_extra_tips, String remain, String title, String titleSub, String tips, List<WelfareTaskListBean> list) {
        this.type = type;
        this.sign_status = sign_status;
        this.sign_extra_tips = sign_extra_tips;
        this.remain = remain;
        this.title = title;
        this.titleSub = titleSub;
        this.tips = tips;
        this.list = list;
    }
}
