package com.alvotia.danman.eventbus;

/**
 * 发送在阅读一章的广播
 */
public class ReadContinue {
}
