/*
 * Holds two int fields, like and liked, returned together.
 */
package com.pribelix.activitys.entity;

public class CommentLikeEntity {
    public int like;
    public int liked;
}
