/*
 * Wraps a single ItemBean detail under the item field.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class InformationDetailEntity {
    public ItemBean item;

    /**
     * CommentBean and its LikeBean are nested here, separate from the like-count types in other
     * classes that have the same shape. Their list still holds the shared CommentViewEntity type.
     */
    public static class ItemBean {
        public int id;
        public String src;
        public String subtitle;
        public String title;
        public int view_count;
        public String time;
        public String describe;
        public int liked;
        public CommentBean comment;
        public static class CommentBean {
            public LikeBean like;
            public List<CommentViewEntity> list;
            public int total;

            public static class LikeBean {
                public int total;
            }
        }


    }
}
