/*
 * Public-field data holder; implementing Serializable lets instances be written with Java
 * serialization, such as Intent extras.
 */
package com.pribelix.activitys.entity;

import java.io.Serializable;

public class AsterEntity implements Serializable {
    public int id;
    public String grade;
    public String name;
    public String size;
    public String src;
    public String transit_height;
    public String transit_time;
}
