/*
 * Public-field holder of exposure settings strings and an int num.
 */
package com.pribelix.activitys.entity;

public class ParameterEntity {

    public String obj;
    public String exposure_time;
    public int num;
    public String filter;
    public String bin;
}
