/*
 * Paged message list; paging fields come from PublicPage.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 消息列表 (/user/message)
 */
public class MessageBean extends PublicPage {
    public boolean new_system_msg;//是否有新的系统消息
    public List<MessageListBean> list;
}
