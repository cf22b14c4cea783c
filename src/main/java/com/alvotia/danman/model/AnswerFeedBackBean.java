/*
 * JSON model wrapping one public list of feedback entries.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 反馈记录 (/answer/feedback-list)
 */
public class AnswerFeedBackBean {
    public List<AnswerFeedBackListBean> list;
}
