package com.pribelix.activitys.entity;

import java.util.List;

/**
 * The targets returned by majorTarget.
 */
public class TargetResult {
    public List<TargetEntity> list;
}
