/*
 * Public-field data holder with an activity's id, src and title.
 */
package com.pribelix.activitys.entity;

public class ActivityEntity {
    public int id;
    public String src;
    public String title;
}
