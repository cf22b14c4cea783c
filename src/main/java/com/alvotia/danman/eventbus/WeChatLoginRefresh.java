/*
 * Wraps the code string from the constructor, with no check for null or empty.
 */
package com.alvotia.danman.eventbus;

public class WeChatLoginRefresh {

    //微信登录code
    public String code;

    public WeChatLoginRefresh(String code) {
        this.code = code;
    }
}
