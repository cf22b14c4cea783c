package com.alvotia.danman.eventbus;

/**
 * 发送消息，隐藏FloatDragView
 */
public class HideFloatDragView {
}
