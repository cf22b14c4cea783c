package com.alvotia.danman.model;

/**
 * 包月用户信息. Only referenced as a field type; no member is read.
 */
public class BaoyueUser {
}
