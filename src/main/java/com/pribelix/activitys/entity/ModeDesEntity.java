/*
 * Public-field holder of normal and major strings, each with an int enable field.
 */
package com.pribelix.activitys.entity;

public class ModeDesEntity {
    public String normal;
    public String major;
    public int normal_enable;
    public int major_enable;
}
