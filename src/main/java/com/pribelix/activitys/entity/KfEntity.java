/*
 * Public-field holder of a single img string.
 */
package com.pribelix.activitys.entity;

public class KfEntity {
    public String img;
}
