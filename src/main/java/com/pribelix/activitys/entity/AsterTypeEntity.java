/*
 * Holds a list of AsterPopEntity items; the list may be null.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class AsterTypeEntity {
    public List<AsterPopEntity>  list;
}
