/*
 * Serializable data holder for an observatory, including a time_zone string.
 */
package com.pribelix.activitys.entity;

import java.io.Serializable;

public class ObservatoryEntity implements Serializable {
    public int id;
    public String address;
    public String name;
    public String src;
    public String time_zone;
}
