/*
 * Holds a single price as a double.
 */
package com.pribelix.activitys.entity;

public class OrderPriceEntity {
    public double price;
}
