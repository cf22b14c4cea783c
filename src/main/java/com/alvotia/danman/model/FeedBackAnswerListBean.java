/*
 * One help entry with a title and an answer, plus a flag that starts out true.
 */
package com.alvotia.danman.model;

public class FeedBackAnswerListBean {

    public String title;
    public String answer;
    /**
     * Starts as true for every new entry until setClick(false) is called.
     */
    public boolean isClick = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
