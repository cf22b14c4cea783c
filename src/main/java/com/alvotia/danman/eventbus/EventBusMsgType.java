package com.alvotia.danman.eventbus;

/**
 * EventBus 消息类型. Callers set the type on the constant and post it.
 */
public enum EventBusMsgType {
    clickTopicTabBar;

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
