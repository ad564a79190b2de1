package com.pribelix.activitys.entity;

/**
 * The computed price of a booking, as text like the orders' total_price.
 */
public class TotalPriceEntity {
    public String total_price;
}
