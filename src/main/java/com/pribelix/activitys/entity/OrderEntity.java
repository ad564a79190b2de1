/*
 * Serializable order data holder. Its price is a double, while OrderAllEntity and
 * ConfirmOrderEntity hold prices as strings.
 */
package com.pribelix.activitys.entity;

import java.io.Serializable;

public class OrderEntity implements Serializable {
    public int id;
    public String orderNum;
    public String target_name;
    public double price;
    public String target_src;
    public int userType;
    public int status;
    public String status_name;
    public String view_time;
}
