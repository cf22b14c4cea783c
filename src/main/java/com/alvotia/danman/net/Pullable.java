/*
 * Implemented by a scrolling view. Each method answers for one pull direction, at the moment it is
 * called.
 */
package com.alvotia.danman.net;

/**
 * 用来判断滚动组件目前是否满足了下拉刷新或上拉加载的条件
 */
public interface Pullable {
    boolean canPullDown();
    boolean canPullUp();
}
