package com.pribelix.activitys.entity;

/**
 * The page that shows an observatory's weather.
 */
public class TqEntity {
    public String url;
}
