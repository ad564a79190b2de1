package com.pribelix.activitys.event;

/**
 * Posted by WXEntryActivity with the code of a WeChat authorisation made to
 * bind the account (state "band").
 */
public class BindWxEvent {
    public String code;

    public BindWxEvent(String code) {
        this.code = code;
    }
}
