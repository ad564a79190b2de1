/*
 * Public-field post detail that has the same fields as FoundEntity plus comment_list of
 * ReplayEntity. Unlike FoundEntity, it does not implement Serializable.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class PublishDetailEntity {
    public String headimg;
    public String nickname;
    public int id;
    public String content;
    public List<String> image;
    public String video;
    public String time;
    public int like_total;
    public int liked;
    public int comment_total;
    public List<ReplayEntity> comment_list;

}
