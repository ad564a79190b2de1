/*
 * Public-field data holder for a celestial body's detail, including an album list of strings.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class AsterDetailEntity {
    public List<String> album;
    public String describe;
    public int collected;
    public int id;
    public String grade;
    public String name;
    public String size;
    public String src;
    public String transit_height;
    public String transit_time;
}
