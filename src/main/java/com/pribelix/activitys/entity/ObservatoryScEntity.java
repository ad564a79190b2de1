/*
 * Public-field data holder with id, name, time and src.
 */
package com.pribelix.activitys.entity;

public class ObservatoryScEntity {
    public int id;
    public String name;
    public String time;
    public String src;
}
