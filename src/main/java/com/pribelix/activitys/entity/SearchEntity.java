package com.pribelix.activitys.entity;

/**
 * One search hit. type is set by the client only: 0 marks a header row, 1-4 the category.
 */
public class SearchEntity {
    public int id;
    public String name;
    public String src;
    public int type;
}
