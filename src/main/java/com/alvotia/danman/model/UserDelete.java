/*
 * Carries the state of an account deletion: the request time, the remaining seconds as text, a
 * status code, and whether applying or cancelling is allowed.
 */
package com.alvotia.danman.model;

/**
 * 账号注销
 */

public class UserDelete {

    public String request_time;
    public String remaining_seconds;
    //                申请状态 0：未申请，1：申请中，2：已注销
    public int status;
    // 是否可以申请注销
    public boolean can_apply;
    // 是否可以取消注销
    public boolean can_cancel;
}
