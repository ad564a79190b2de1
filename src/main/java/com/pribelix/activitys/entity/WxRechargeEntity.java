package com.pribelix.activitys.entity;

/**
 * The WeChat pay request the server prepares, copied field by field into a PayReq.
 */
public class WxRechargeEntity {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
