package com.alvotia.danman.eventbus;

/**
 * 发送时间倒计时结束广播
 */

public class DiscoverExpierTimeEnd {
}
