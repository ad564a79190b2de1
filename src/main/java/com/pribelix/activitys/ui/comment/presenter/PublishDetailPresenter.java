package com.pribelix.activitys.ui.comment.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.PublishDetailEntity;
import com.pribelix.activitys.ui.comment.CommentContract;
import com.pribelix.activitys.ui.comment.model.CommentModel;

/**
 * Presenter for a publish detail screen. Each model call's result goes to exactly one view method,
 * and failures pass only the error text to showFails.
 */
public class PublishDetailPresenter extends CommentContract.PublishDetailPresenter {

    @Override
    protected CommentContract.Model createModel() {
        return new CommentModel();
    }

    @Override
    public void getPublishDetail(String id, int commentId) {
        addSubscriber(mModel.getPublishDetail(id, commentId), new BaseSubscriber<HttpResult<PublishDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<PublishDetailEntity> baseData, int code) {
                getView().getReplaySuccess(baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * The response body is ignored, and replaySuccess carries nothing back. content and ruserId
     * never return to the view.
     */
    @Override
    public void replayPublish(String id, int publishId, String content, int ruserId) {
        addSubscriber(mModel.replayPublish(id, publishId, content, ruserId), new BaseSubscriber<HttpResult>() {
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
     * position is sent with the request. commentId only comes back with the result to locate the
     * item in the view.
     */
    @Override
    public void likePublish(String id, int position, int commentId) {
        addSubscriber(mModel.likePublish(id, position), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeSuccess(baseData.data, commentId);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    /**
     * This uses the same likeSuccess callback as likePublish, so the returned entity is the only
     * sign of which toggle happened.
     */
    @Override
    public void unLikePublish(String id, int position, int commentId) {
        addSubscriber(mModel.unLikePublish(id, position), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeSuccess(baseData.data, commentId);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }
}
