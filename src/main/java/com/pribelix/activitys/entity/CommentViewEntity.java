package com.pribelix.activitys.entity;

import java.io.Serializable;

/**
 * Public-field comment data holder that implements Serializable. Each nested type also implements
 * Serializable, because Java serialization of the outer object throws NotSerializableException
 * when a non-transient field holds an object that is not serializable.
 */
public class CommentViewEntity implements Serializable {
    public int id;
    public int liked;
    public String content;
    public String time;
    public LikeBean like;
    public SubCommentBean subComment;

    public UserBean user;

    public static class UserBean implements Serializable {
        public int id;
        public String headimg;
        public String name;
    }


    public static class LikeBean implements Serializable {
        public int total;
    }

    public static class SubCommentBean implements Serializable {
        public int total;
    }
}
