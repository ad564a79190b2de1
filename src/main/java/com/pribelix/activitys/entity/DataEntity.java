/*
 * Public-field data holder with ids, names, view_time and a list of result strings.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class DataEntity {
    public int id;
    public int order_type;
    public String target_name;
    public String observatory_name;
    public String view_time;
    public List<String> result;
}
