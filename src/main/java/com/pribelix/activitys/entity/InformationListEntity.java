/*
 * Holds a list of InformationEntity items; the list may be null.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class InformationListEntity {
    public List<InformationEntity> list;
}
