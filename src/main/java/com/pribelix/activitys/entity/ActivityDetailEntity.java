/*
 * Public-field data holder for one activity's detail, read by other code.
 */
package com.pribelix.activitys.entity;

public class ActivityDetailEntity {
    public int id;
    public String src;
    public String title;
    public String address;
    public String describe;
    public int is_hold;
    public int user_count;
    public String hold_time;
}
