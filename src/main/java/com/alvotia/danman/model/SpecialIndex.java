/*
 * Holds a special topic's banner link, its labels and the section of past topics.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 专题头
 */

public class SpecialIndex {
    public PublicIntent banner;
    public List<BaseLabelBean> label;
    public SpecialModelLabel history_list;
}
