/*
 * Public-field data holder with id, name, src and time.
 */
package com.pribelix.activitys.entity;

public class AsterScEntity {
    public int id;
    public String name;
    public String src;
    public String time;
}
