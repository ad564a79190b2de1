/*
 * Public-field data holder for an order awaiting payment. It has both a NormalBean and a MajorBean
 * field next to order_type; this class does not decide which of them is filled. coupon reuses the
 * YhEntity.Yh type.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class ConfirmOrderEntity {

    public int id;
    public String order_no;
    public String observatory;
    public String view_time;
    public String real_price;
    public int pay_remain_time;
    public List<YhEntity.Yh> coupon;

    public int order_type;
    public int telescope_id;
    public String telescope;
    public NormalBean normal;
    public MajorBean major;

    public static class NormalBean {
        public String celestial_body;
    }

    public static class MajorBean {
        public int is_auto;
        public List<TargetEntity> target;
    }
}
