package com.pribelix.activitys.event;

/**
 * Posted by WXEntryActivity with the code of a WeChat authorisation made to
 * read the WeChat user (state "userInfo").
 */
public class WxGetUserEvent {
    public String code;

    public WxGetUserEvent(String code) {
        this.code = code;
    }
}
