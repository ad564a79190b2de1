/*
 * Holds a page of AsterEntity items together with an int total count.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class AsterListEntity {
    public List<AsterEntity> list;
    public int total;
}
