package com.alvotia.danman.eventbus;

//验证码验证成功
public class SecurityCodeEvent {
}
