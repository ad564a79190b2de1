/*
 * Holds a list of FoundEntity items; the list may be null.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class FoundListEntity {
    public List<FoundEntity> list;
}
