/*
 * Holds a comment list with its total and a nested like total.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class ComCommentEntity {
    public LikeBean like;
    public List<CommentViewEntity> list;
    public int total;
    public static class LikeBean {
        public int total;
    }

}
