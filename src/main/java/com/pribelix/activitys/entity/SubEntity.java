package com.pribelix.activitys.entity;

/**
 * The order a booking created; id is passed to ConfirmSubActivity as orderId.
 */
public class SubEntity {
    public int id;
}
