package com.pribelix.activitys.entity;

import java.util.List;

/**
 * Search hits by category. A category with no hits may be null or empty.
 */
public class SearchResult {
    public List<SearchEntity> celestial_body;
    public List<SearchEntity> observatory;
    public List<SearchEntity> information;
    public List<SearchEntity> activity;
}
