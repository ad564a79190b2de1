/*
 * Public-field data holder for an order's detail. time_zone is an int here but a String in
 * ObservatoryEntity, and total_price is a String. NormalBean and MajorBean sit next to order_type;
 * this class does not decide which one is filled. In MajorBean, view_duration_time is a long while
 * the other numbers are ints, and target reuses TargetEntity.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class OrderDetailEntity {
    public String time;
    public int observatory_id;
    public int telescope_id;
    public int time_zone;
    public String total_price;
    public int id;
    public int order_status;
    public String order_no;
    public String observatory;
    public String view_time;
    public String telescope;
    public String web_url;
    public int order_type;
    public NormalBean normal;
    public MajorBean major;

    public static class NormalBean {
        public String celestial_body;
        public int celestial_body_id;
        public int view_id;
    }

    public static class MajorBean {
        public int is_auto;
        public long view_duration_time;
        public List<TargetEntity> target;
    }
}
