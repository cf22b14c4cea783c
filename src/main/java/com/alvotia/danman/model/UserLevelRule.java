package com.alvotia.danman.model;

/**
 * 等级规则. Only referenced as a field type; no member is read.
 */
public class UserLevelRule {
}
