package com.alvotia.danman.eventbus;

/**
 * 发送消息，销毁FloatDragView
 */
public class DisFloatDragView {
}
