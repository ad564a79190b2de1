package com.pribelix.activitys.ui.comment.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.ui.comment.CommentContract;
import com.pribelix.activitys.ui.comment.model.CommentModel;

/**
 * Presenter for a paged comment list. Its like and unlike methods mirror CommentDetailPresenter
 * and report to the view the same way. Failures pass only the error text to showFails.
 */
public class CommentPresenter extends CommentContract.CommentPresenter {

    @Override
    protected CommentContract.Model createModel() {
        return new CommentModel();
    }

    /**
     * type is never sent with the request. It is handed back unchanged with the page so the view
     * can match the result to the load that asked for it. page and limit go straight to the model
     * without checks.
     */
    @Override
    public void getObservatoryComment(String id, int page, int limit, int type) {
        addSubscriber(mModel.getObservatoryComment(id, page, limit), new BaseSubscriber<HttpResult<ComCommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> baseData, int code) {
                getView().getCommentSuccess(baseData.data, type);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    @Override
    public void getInformationComment(String id, int page, int limit, int type) {
        addSubscriber(mModel.getInformationComment(id, page, limit), new BaseSubscriber<HttpResult<ComCommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> baseData, int code) {
                getView().getCommentSuccess(baseData.data, type);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    @Override
    public void getAsterComment(String id, int page, int limit, int type) {
        addSubscriber(mModel.getAsterComment(id, page, limit), new BaseSubscriber<HttpResult<ComCommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> baseData, int code) {
                getView().getCommentSuccess(baseData.data, type);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * position is not part of the request. It only comes back to the view with the result.
     */
    @Override
    public void like(int type, String id, int position) {
        addSubscriber(mModel.like(type, id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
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
     * position is what the request receives. cmenntId is used only to address the view.
     */
    @Override
    public void likeInformationComment(String id, int position, int cmenntId) {
        addSubscriber(mModel.likeInformationComment(id, position), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeInformationSuccess(cmenntId, baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * This uses the same view callback as likeInformationComment, so the returned entity is the
     * only sign of whether a like or an unlike happened.
     */
    @Override
    public void unlikeInformationComment(String id, int position, int commentId) {
        addSubscriber(mModel.unlikeInformationComment(id, position), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeInformationSuccess(commentId, baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * position goes to the request, and commentId only addresses the view.
     */
    @Override
    public void likeAsterComment(String id, int position, int commentId) {
        addSubscriber(mModel.likeAsterComment(id, position), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeAsterSuccess(commentId, baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * This shares likeAsterSuccess with likeAsterComment, so the returned entity is the only way
     * to tell the two apart.
     */
    @Override
    public void unLikeAsterComment(String id, int position, int commetId) {
        addSubscriber(mModel.unLikeAsterComment(id, position), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeAsterSuccess(commetId, baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }
}
