/*
 * Holds a page of ObservatoryEntity items with an int total.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class ObservatoryListEntity {
    public List<ObservatoryEntity> list;
    public int total;
}
