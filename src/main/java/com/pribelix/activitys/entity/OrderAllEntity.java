/*
 * Serializable order summary with separate int fields for order, refund, pay, comment and service
 * status. order_status_name comes as its own string; this class does not derive it from the ints.
 */
package com.pribelix.activitys.entity;

import java.io.Serializable;

public class OrderAllEntity implements Serializable {
    public int id;
    public String order_no;
    public String name;
    public String src;
    public String real_price;
    public String view_time;
    public int order_status;
    public int refund_status;
    public int pay_status;
    public int comment_status;
    public int service_status;
    public String order_status_name;
}
