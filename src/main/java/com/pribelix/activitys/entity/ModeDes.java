/*
 * Has the same four fields as ModeDesEntity, but the two types are unrelated and cannot be
 * assigned to each other.
 */
package com.pribelix.activitys.entity;

public class ModeDes {
    public String normal;
    public String major;
    public int normal_enable;
    public int major_enable;
}
