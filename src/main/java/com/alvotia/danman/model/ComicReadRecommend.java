/*
 * Holds an urge_update int and a list of labels.
 */
package com.alvotia.danman.model;

import java.util.List;

public class ComicReadRecommend  {
    public int  urge_update;
    public List<BaseLabelBean> label;
}
