/*
 * Holds a list of DataEntity items; the list may be null.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class MyDataResult {
    public List<DataEntity> list;
}
