/*
 * Public-field data holder for one comment, with nested types for its replies, likes and author.
 * CommentBean holds ReplayEntity replies and their total, not CommentViewEntity items.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class CommentDetailEntity {
    public CommentBean comment;
    public String content;
    public int id;
    public LikeBean like;
    public int liked;
    public String time;
    public UserBean user;


    public static class CommentBean {
        public List<ReplayEntity> list;
        public int total;
    }

    public static class LikeBean {
        public int total;
    }

    public static class UserBean {
        public String headimg;
        public int id;
        public String nickname;
    }
}
