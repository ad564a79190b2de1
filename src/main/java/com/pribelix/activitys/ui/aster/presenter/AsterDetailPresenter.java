/*
 * Drives the aster detail screen: each public method turns a view request into a model call and
 * registers it with addSubscriber, paired with a BaseSubscriber that sends the unwrapped data
 * field to a view callback on success and the message to showFails on failure. The model comes
 * from createModel, which returns a new AsterModel, and every call reads it through the inherited
 * mModel field. Nothing here cancels an earlier request, so two quick calls produce two
 * independent requests.
 */
package com.pribelix.activitys.ui.aster.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.AsterDetailEntity;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.ui.aster.AsterContract;
import com.pribelix.activitys.ui.aster.model.AsterModel;

public class AsterDetailPresenter extends AsterContract.AsterDetailPresenter {
    @Override
    protected AsterContract.Model createModel() {
        return new AsterModel();
    }

    @Override
    public void getAsterDetail(String userId, int aster_id) {
        // userId and aster_id go to the model unchanged; the view receives only the entity held in
        // data.data, not the wrapper or its code.
        addSubscriber(mModel.getAsterDetail(userId, aster_id), new BaseSubscriber<HttpResult<AsterDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<AsterDetailEntity> data, int code) {
                getView().getDetailSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object errorData) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void scAster(String userId, int aster_id) {
        // The raw HttpResult type is used because no payload is read from the reply; failures
        // reach the view through showFails.
        addSubscriber(mModel.scAster(userId, aster_id), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
            }

            @Override
            protected void onFail(String msg, int code, Object errorData) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void unScAster(String userId, int aster_id) {
        // Takes the same arguments in the same order as scAster, but calls the model's unScAster.
        addSubscriber(mModel.unScAster(userId, aster_id), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {

            }

            @Override
            protected void onFail(String msg, int code, Object errorData) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void getAsterComment(String userId, int asterId, int offset) {
        // offset is forwarded unchanged, so paging position is tracked by the caller, not by this
        // presenter.
        addSubscriber(mModel.getAsterComment(userId, asterId, offset), new BaseSubscriber<HttpResult<ComCommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ComCommentEntity> data, int code) {
                getView().getCommentDataSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object errorData) {
                getView().showFails(msg);
            }
        });

    }

    @Override
    public void asterComment(String userId, int asterId, int commentId, String comments) {
        // commentId is sent along with asterId and the text; success carries no payload, and the
        // view is only told through commentSuccess.
        addSubscriber(mModel.asterComment(userId, asterId, commentId, comments), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                getView().commentSuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object errorData) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void likeAsterComment(String userId, int commentId, int position) {
        // commentId is passed as the second model argument. position is not sent anywhere; it is
        // captured so the view knows which row to update.
        addSubscriber(mModel.likeAsterComment(userId, commentId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> data, int code) {
                getView().likeCommentSuccess(data.data, position);
            }

            @Override
            protected void onFail(String msg, int code, Object errorData) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void unLikeAsterComment(String userId, int commentId, int position) {
        // Has the same shape as likeAsterComment and reports through the same likeCommentSuccess
        // callback, with the returned entity and the captured position.
        addSubscriber(mModel.unLikeAsterComment(userId, commentId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> data, int code) {
                getView().likeCommentSuccess(data.data, position);
            }

            @Override
            protected void onFail(String msg, int code, Object errorData) {
                getView().showFails(msg);
            }
        });
    }

}
