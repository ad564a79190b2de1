/*
 * Public-field data holder with fields such as title, subtitle, view_count and time; it implements
 * Serializable.
 */
package com.pribelix.activitys.entity;

import java.io.Serializable;

public class InformationEntity implements Serializable {
    public String src;
    public int id;
    public String subtitle;
    public String title;
    public int view_count;
    public String time;

}
