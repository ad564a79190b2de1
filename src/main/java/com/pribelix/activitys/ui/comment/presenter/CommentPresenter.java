/*
 * Loads pages of comments for an observatory, an information item or a celestial body, and sends
 * like and unlike requests for those comments, passing the results to the view. Every method gives
 * addSubscriber a model request and a BaseSubscriber. On success the subscriber passes the
 * HttpResult's data to a view callback, and on failure it passes only the error message to
 * showFails. No paging state is kept here. The caller supplies the offset for each request and a
 * loadType that comes back with the page, so the view decides how to apply it.
 */
package com.pribelix.activitys.ui.comment.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.ui.comment.CommentContract;
import com.pribelix.activitys.ui.comment.model.CommentModel;

public class CommentPresenter extends CommentContract.CommentPresenter {

    @Override
    protected CommentContract.Model createModel() {
        // Returns a new CommentModel on each call; it must provide the list and like requests used
        // below.
        return new CommentModel();
    }

    /**
     * loadType is never sent with the request. It is handed back unchanged with the page so the view
     * can match the result to the load that asked for it. observatory_id and offset go straight to
     * the model without checks.
     */
    @Override
    public void getObservatoryComment(String user_id, int observatory_id, int offset, int loadType) {
        // user_id, observatory_id and offset are the only values the request carries.
        addSubscriber(mModel.getObservatoryComment(user_id, observatory_id, offset), new BaseSubscriber<HttpResult<ComCommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> baseData, int code) {
                // The page is forwarded without a null check; an empty payload reaches
                // getCommentSuccess as null along with the original loadType.
                getView().getCommentSuccess(baseData.data, loadType);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                // code and data are dropped; only the message reaches the view.
                getView().showFails(error);
            }
        });
    }

    @Override
    public void getInformationComment(String user_id, int information_id, int offset, int loadType) {
        // Same flow as getObservatoryComment with information_id; all three list loads report
        // through getCommentSuccess, so loadType is the only tag the view gets with a page, and it
        // does not name the source.
        addSubscriber(mModel.getInformationComment(user_id, information_id, offset), new BaseSubscriber<HttpResult<ComCommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> baseData, int code) {
                getView().getCommentSuccess(baseData.data, loadType);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    @Override
    public void getAsterComment(String user_id, int celestial_body_id, int offset, int loadType) {
        // Same flow with celestial_body_id as the source id.
        addSubscriber(mModel.getAsterComment(user_id, celestial_body_id, offset), new BaseSubscriber<HttpResult<ComCommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> baseData, int code) {
                getView().getCommentSuccess(baseData.data, loadType);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    @Override
    public void like(int id, String userId, int position) {
        // id comes before userId here, unlike the other like methods, and both go to the model in
        // that order; position is only echoed to likeSuccess.
        addSubscriber(mModel.like(id, userId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeSuccess(position, baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * information_comment_id is what the request receives. position is used only to address the
     * view.
     */
    @Override
    public void likeInformationComment(String user_id, int information_comment_id, int position) {
        addSubscriber(mModel.likeInformationComment(user_id, information_comment_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeInformationSuccess(position, baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    @Override
    public void unlikeInformationComment(String user_id, int information_comment_id, int position) {
        // Unliking reports through likeInformationSuccess, the same callback as liking, so the
        // returned CommentLikeEntity is what tells the view the new state.
        addSubscriber(mModel.unlikeInformationComment(user_id, information_comment_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeInformationSuccess(position, baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * celestial_body_comment_id goes to the request, and position only addresses the view.
     */
    @Override
    public void likeAsterComment(String user_id, int celestial_body_comment_id, int position) {
        addSubscriber(mModel.likeAsterComment(user_id, celestial_body_comment_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                // position is captured from the enclosing call and returned unchanged, so it
                // refers to the index the view had when the request began.
                getView().likeAsterSuccess(position, baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    @Override
    public void unLikeAsterComment(String user_id, int celestial_body_comment_id, int position) {
        // As with information comments, the unlike result arrives through likeAsterSuccess, the
        // same callback as the like.
        addSubscriber(mModel.unLikeAsterComment(user_id, celestial_body_comment_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeAsterSuccess(position, baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }
}
