/*
 * Public-field holder with name, a long time, imageUrl and lists of ObservatoryScEntity and
 * AsterScEntity.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class ScEntity {
    public String name;
    public long time;
    public String imageUrl;
    public List<ObservatoryScEntity> observatory;
    public List<AsterScEntity> celestial_body;

}
