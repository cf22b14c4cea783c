/*
 * Holds a single constant log tag string.
 */
package com.alvotia.danman.ui.bwad.utils;

/**
 * 配置常量字段
 */
public class Const {
    public static final String TAG = "TMe_Demo";
}
