/*
 * Drives the observatory detail screen. Each public method starts one ObservatoryModel request
 * through addSubscriber and routes the outcome to the view. A success goes to that action's own
 * callback, and a failure goes to showFails with the message. Only the comment request wraps
 * itself in showLoading and hideLoading, while detail, like, collect and uncollect run without a
 * loading indicator.
 */
package com.pribelix.activitys.ui.observatory.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.ObservatoryDetailEntity;
import com.pribelix.activitys.ui.observatory.ObservatoryContract;
import com.pribelix.activitys.ui.observatory.model.ObservatoryModel;

public class ObservatoryDetailPresenter extends ObservatoryContract.ObservatoryDetailPresenter {
    @Override
    protected ObservatoryContract.Model createModel() {
        return new ObservatoryModel();
    }

    @Override
    public void getObservatoryDetail(String id, String userId) {
        addSubscriber(mModel.getObservatoryDetail(id, userId), new BaseSubscriber<HttpResult<ObservatoryDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ObservatoryDetailEntity> result, int code) {
                // result.data is passed on as is, so the view receives whatever the response held,
                // null included.
                getView().getDetailSuccess(result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void observatoryComment(int observatoryId, String userId, String commentId, String content) {
        // Loading is shown before subscribing, and both callbacks call hideLoading before
        // reporting, so the indicator clears on success and on failure alike.
        getView().showLoading();
        addSubscriber(mModel.observatoryComment(observatoryId, userId, commentId, content), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                getView().hideLoading();
                getView().observatoryCommentSuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void like(int id, String userId, int position) {
        addSubscriber(mModel.like(id, userId), new BaseSubscriber<HttpResult<CommentLikeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                // The position comes from the method argument, captured by the anonymous
                // subscriber rather than read from the response, and goes back alongside the like
                // entity.
                getView().likeSuccess(result.data, position);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void sc(int id, String userId) {
        addSubscriber(mModel.sc(id, userId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                // The response body is not read, so scSuccess only signals completion.
                getView().scSuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }


    @Override
    public void cancelSc(int id, String userId) {
        addSubscriber(mModel.cancelSc(id, userId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                getView().cancelScSuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                // Failures from like, collect and uncollect all go through the shared showFails,
                // so the callback alone does not tell the view which action failed.
                getView().showFails(msg);
            }
        });
    }
}
