/*
 * Holds a list of ActivityEntity items; the list may be null.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class ActivityListEntity {
    public List<ActivityEntity> list;
}
