/*
 * Holds a page of OrderAllEntity items with an int total.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class OrderListEntity {
    public List<OrderAllEntity> list;
    public int total;
}
