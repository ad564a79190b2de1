/*
 * Wraps a single ItemBean detail under the item field.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class ObservatoryDetailEntity {
    public ItemBean item;

    /**
     * Observatory detail with a nested CommentBean. That CommentBean has an extra int after and
     * its own LikeBean type, separate from the same-shaped like types elsewhere. Its list holds
     * the shared CommentViewEntity type.
     */
    public static class ItemBean {
        public int id;
        public String src;
        public String name;
        public String address;
        public int collected;
        public String describe;


        public CommentBean comment;

        public static class CommentBean {
            public int after;
            public LikeBean like;
            public List<CommentViewEntity> list;
            public int total;

            public static class LikeBean {
                public int total;
            }


        }

    }


}
