/*
 * Public-field post data holder that implements Serializable, so its image list and other fields
 * can be written with Java serialization.
 */
package com.pribelix.activitys.entity;

import java.io.Serializable;
import java.util.List;

public class FoundEntity implements Serializable {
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
}
