/*
 * Describes one section of past topics: a label, a total as text, a style, a recommend id, the
 * topic list, and flags for loading more and for refreshing.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 往期专题分页
 */

public class SpecialModelLabel {
    public String label;
    public String total;
    public int style;
    public int recommend_id;
    public List<SpecialModel> list;
    public boolean can_more;
    public boolean can_refresh;
}
