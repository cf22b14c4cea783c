/*
 * Holds one answer to a questionnaire in the personal center: the question title, the answer
 * content, a purpose, a scene and a situation. The constructor takes all five strings in that
 * order, so callers must pass them in the same order.
 */
package com.alvotia.danman.model;

/**
 * 个人中心收集的问卷答题内容格式
 */

public class UserInfoCollection {
    public UserInfoCollection(String title, String content, String purpose, String scene, String situation) {
        this.title = title;
        this.content = content;
        this.purpose = purpose;
        this.scene = scene;
        this.situation = situation;
    }

    //问题标题
    public String title;
    //答的内容
    public String content;
    //目的
    public String purpose;
    //使用场景
    public String scene;
    //使用情况
    public String situation;

}
