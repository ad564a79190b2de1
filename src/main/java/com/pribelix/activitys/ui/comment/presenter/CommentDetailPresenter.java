/*
 * Sends requests to load a comment's detail, like or unlike a comment, and post a reply, for
 * information, observatory and celestial-body comments, then passes each result to the view. Each
 * public method hands a model request and a new BaseSubscriber to addSubscriber. On success the
 * subscriber passes the HttpResult's data field to a view callback. On failure it passes only the
 * error text to showFails. The model is reached through the inherited mModel field and the view
 * through getView, and the class keeps no fields of its own, so each call stands alone.
 */
package com.pribelix.activitys.ui.comment.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CommentDetailEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.ui.comment.CommentContract;
import com.pribelix.activitys.ui.comment.model.CommentModel;

public class CommentDetailPresenter extends CommentContract.CommentDetailPresenter {

    @Override
    protected CommentContract.Model createModel() {
        return new CommentModel();
    }

    @Override
    public void informationCommentDetail(String user_id, int information_comment_id) {
        // The three detail loads differ only in which model request they start and which id it
        // gets; all of them report through getReplayAsterSuccess, so the callback itself does not
        // tell the view which kind of comment was loaded.
        addSubscriber(mModel.informationCommentDetail(user_id, information_comment_id), new BaseSubscriber<HttpResult<CommentDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentDetailEntity> baseData, int code) {
                // baseData.data is forwarded without a check, so a response with no payload
                // reaches the view as null.
                getView().getReplayAsterSuccess(baseData.data);
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                // The failure's code and data arguments are dropped; the view gets only the
                // message string.
                getView().showFails(error);
            }
        });
    }

    @Override
    public void observatoryCommentDetail(String user_id, int observatory_comment_id) {
        // Same flow as informationCommentDetail, with observatory_comment_id as the only id sent
        // besides user_id.
        addSubscriber(mModel.observatoryCommentDetail(user_id, observatory_comment_id), new BaseSubscriber<HttpResult<CommentDetailEntity>>() {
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
    public void asterCommentDetail(String user_id, int celestial_body_comment_id) {
        // Same flow again, with celestial_body_comment_id as the id sent.
        addSubscriber(mModel.asterCommentDetail(user_id, celestial_body_comment_id), new BaseSubscriber<HttpResult<CommentDetailEntity>>() {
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
    public void like(int id, String userId, int position) {
        // Here the comment id comes before the user id, the reverse of the other like methods, and
        // both go to the model in that order; position is not sent and only comes back to
        // likeSuccess.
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
     * The value in information_comment_id is what goes to the request. position is used only to
     * address the view callback.
     */
    @Override
    public void likeInformationComment(String user_id, int information_comment_id, int position) {
        addSubscriber(mModel.likeInformationComment(user_id, information_comment_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                // position is captured from the enclosing call, so it points at whatever the view
                // held at that index when the request started.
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
        // An unlike reports through the same likeInformationSuccess callback as a like, so the
        // view has to read the new state from the CommentLikeEntity, not from which callback
        // fired.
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
     * Same split as the information variants: celestial_body_comment_id is sent, and position only
     * addresses the view.
     */
    @Override
    public void likeAsterComment(String user_id, int celestial_body_comment_id, int position) {
        addSubscriber(mModel.likeAsterComment(user_id, celestial_body_comment_id), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> baseData, int code) {
                // likeAsterSuccess receives position first and the entity second, the same order
                // as the other comment like callbacks.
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
        // As with information comments, unliking reports through likeAsterSuccess, the same
        // callback as liking.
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

    @Override
    public void asterComment(String user_id, int celestial_body_id, int celestial_body_comment_id, String content) {
        // Both ids and the content go to the model unchanged and unchecked, so a null or empty
        // content is passed on as is; the raw HttpResult type means the response body is not read.
        addSubscriber(mModel.asterComment(user_id, celestial_body_id, celestial_body_comment_id, content), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult baseData, int code) {
                // replaySuccess takes no arguments, so neither the new comment nor the ids it was
                // posted with reach the view through it.
                getView().replaySuccess();
            }

            @Override
            protected void onFail(String error, int code, Object data) {
                getView().showFails(error);
            }
        });
    }

    @Override
    public void observatoryComment(String user_id, int observatory_id, int observatory_comment_id, String content) {
        // Same reply flow as asterComment, using observatory_id and observatory_comment_id.
        addSubscriber(mModel.observatoryComment(user_id, observatory_id, observatory_comment_id, content), new BaseSubscriber<HttpResult>() {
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

    @Override
    public void commentInformation(String user_id, int information_id, int information_comment_id, String content) {
        // Same reply flow, using information_id and information_comment_id; a failure reports
        // through showFails like every other request here.
        addSubscriber(mModel.commentInformation(user_id, information_id, information_comment_id, content), new BaseSubscriber<HttpResult>() {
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
