/*
 * Holds a result string and a message as public fields set by the constructor.
 */
package com.pribelix.activitys.wxapi;

public class EventUpdateBandAccount {
    public String result;
    public String msg;

    public EventUpdateBandAccount(String result, String msg) {
        this.result = result;
        this.msg = msg;
    }
}
