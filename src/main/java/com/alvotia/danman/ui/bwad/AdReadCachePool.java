package com.alvotia.danman.ui.bwad;

/**
 * 阅读页广告缓存池. BaseSdkAdUtils only holds a reference; no member is used.
 */
public class AdReadCachePool {
}
