package com.pribelix.activitys.ui.comment.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CommentDetailEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.ui.comment.CommentContract;
import com.pribelix.activitys.ui.comment.model.CommentModel;

/**
 * Presenter for a single comment thread. It loads the thread, toggles likes and posts replies, and
 * reports every result back through the view. On failure only the error text reaches showFails;
 * the code and data are dropped.
 */
public class CommentDetailPresenter extends CommentContract.CommentDetailPresenter {

    @Override
    protected CommentContract.Model createModel() {
        return new CommentModel();
    }

    /**
     * The three detail loaders differ only in the model call. All of them report through
     * getReplayAsterSuccess, so the view cannot tell which kind of content the detail came from.
     */
    @Override
    public void informationCommentDetail(String id, int commentID) {
        addSubscriber(mModel.informationCommentDetail(id, commentID), new BaseSubscriber<HttpResult<CommentDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentDetailEntity> baseData, int code) {
                getView().getReplayAsterSuccess(baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    @Override
    public void observatoryCommentDetail(String id, int commentID) {
        addSubscriber(mModel.observatoryCommentDetail(id, commentID), new BaseSubscriber<HttpResult<CommentDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentDetailEntity> baseData, int code) {
                getView().getReplayAsterSuccess(baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    @Override
    public void asterCommentDetail(String id, int commentId) {
        addSubscriber(mModel.asterCommentDetail(id, commentId), new BaseSubscriber<HttpResult<CommentDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentDetailEntity> baseData, int code) {
                getView().getReplayAsterSuccess(baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * position is never sent with the request. It only comes back to the view so it can pick the
     * row to refresh.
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
     * The value in position is what goes to the request. cmenntId is used only to address the view
     * callback.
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
     * This shares likeInformationSuccess with likeInformationComment, so the view has to read the
     * new state from the returned entity rather than from which callback fired.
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
     * Same split as the information variants: position is sent, and commentId only addresses the
     * view.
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
     * This reports through likeAsterSuccess just as likeAsterComment does, so only the returned
     * entity tells liked from unliked.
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

    /**
     * The response body is ignored. replaySuccess carries no data about the new reply.
     */
    @Override
    public void asterComment(String id, int commentID, int position, String asterId) {
        addSubscriber(mModel.asterComment(id, commentID, position, asterId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult baseData, int code) {
                getView().replaySuccess();
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * Same contract as asterComment apart from the model call.
     */
    @Override
    public void observatoryComment(String id, int commentID, int position, String asterId) {
        addSubscriber(mModel.observatoryComment(id, commentID, position, asterId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult baseData, int code) {
                getView().replaySuccess();
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * Same contract as asterComment apart from the model call.
     */
    @Override
    public void commentInformation(String id, int commentID, int position, String asterId) {
        addSubscriber(mModel.commentInformation(id, commentID, position, asterId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult baseData, int code) {
                getView().replaySuccess();
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }
}
