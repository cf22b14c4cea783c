package com.alvotia.danman.model;

/**
 * 邀请奖励记录. Only referenced as a field type; no member is read.
 */
public class InviteReward {
}
