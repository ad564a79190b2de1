package com.pribelix.activitys.listener;

import com.pribelix.activitys.entity.CommentViewEntity;

public interface CommentViewListener {

    void allComment();

    /**
     * Callbacks from a comment view; like receives the tapped entity and its position.
     */
    void like(CommentViewEntity commentViewEntity, int position);

    void sendComment();
}
