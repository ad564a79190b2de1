package com.pribelix.activitys.event;

/**
 * Posted by WXEntryActivity with the code of a WeChat sign-in (state "login").
 */
public class WxLoginEvent {
    private final String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
