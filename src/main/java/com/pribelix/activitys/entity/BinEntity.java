/*
 * Holds three parallel string lists named bin, filter and time.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class BinEntity {
    public List<String> bin;
    public List<String> filter;
    public List<String> time;
}
