/*
 * Loads the detail of one published item and sends replies, likes and unlikes for it, passing each
 * result to the view. Each method gives addSubscriber a model request and a BaseSubscriber. The
 * subscriber sends the response data to a view callback on success, and only the error message to
 * showFails on failure.
 */
package com.pribelix.activitys.ui.comment.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.PublishDetailEntity;
import com.pribelix.activitys.ui.comment.CommentContract;
import com.pribelix.activitys.ui.comment.model.CommentModel;

public class PublishDetailPresenter extends CommentContract.PublishDetailPresenter {

    @Override
    protected CommentContract.Model createModel() {
        // Returns a new CommentModel on each call, the same model type the comment presenters use.
        return new CommentModel();
    }

    @Override
    public void getPublishDetail(String userId, int liveId) {
        // userId and liveId go to the model unchanged, and the loaded detail is passed to
        // getReplaySuccess without a null check.
        addSubscriber(mModel.getPublishDetail(userId, liveId), new BaseSubscriber<HttpResult<PublishDetailEntity>>() {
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
     * The response body is ignored, and replaySuccess carries nothing back. replayContent and
     * liveCommentId never return to the view.
     */
    @Override
    public void replayPublish(String userId, int liveId, String replayContent, int liveCommentId) {
        addSubscriber(mModel.replayPublish(userId, liveId, replayContent, liveCommentId), new BaseSubscriber<HttpResult>() {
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
     * live_id is sent with the request. position only comes back with the result to locate the
     * item in the view.
     */
    @Override
    public void likePublish(String user_id, int live_id, int position) {
        addSubscriber(mModel.likePublish(user_id, live_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                // This likeSuccess takes the entity first and position second, the reverse order
                // of the comment presenters' likeSuccess.
                getView().likeSuccess(baseData.data, position);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    @Override
    public void unLikePublish(String userId, int liveId, int position) {
        // Unliking reports through the same likeSuccess as liking, so the CommentLikeEntity is
        // what tells the view the outcome.
        addSubscriber(mModel.unLikePublish(userId, liveId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                getView().likeSuccess(baseData.data, position);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                // code and data are dropped here as in every onFail above; the view gets only the
                // message.
                getView().showFails(error);
            }
        });
    }
}
