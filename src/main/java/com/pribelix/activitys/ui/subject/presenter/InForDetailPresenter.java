/*
 * Drives the information detail screen: each public method hands a Model request to addSubscriber
 * with a BaseSubscriber that forwards the outcome to the view. Detail and comment calls report
 * success through their own callbacks. The comment like and unlike calls also hand back the list
 * position they were given alongside the result. Article like and unlike pass only failures to the
 * view, and every failure path goes to showFails with the message.
 */
package com.pribelix.activitys.ui.subject.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.InformationDetailEntity;
import com.pribelix.activitys.ui.subject.SubjectContract;
import com.pribelix.activitys.ui.subject.model.SubjectModel;

public class InForDetailPresenter extends SubjectContract.InForDetailPresenter {

    @Override
    protected SubjectContract.Model createModel() {
        return new SubjectModel();
    }

    @Override
    public void getInformationDetail(String userId, int informationId) {
        addSubscriber(mModel.getInformationDetail(userId, informationId), new
                BaseSubscriber<HttpResult<InformationDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<InformationDetailEntity> result, int code) {
                        // The detail entity is forwarded without a null check.
                        getView().getDetailSuccess(result.data);
                    }

                    @Override
                    protected void onFail(String message, int code, Object data) {
                        getView().showFails(message);
                    }
                });
    }

    @Override
    public void likeInformation(String userId, int informationId) {
        addSubscriber(mModel.likeInformation(userId, informationId), new
                BaseSubscriber<HttpResult<CommentLikeEntity>>() {
                    @Override
                    protected void onFail(String message, int code, Object data) {
                        getView().showFails(message);
                    }

                    // A successful article like reaches the view through no callback, and the
                    // returned CommentLikeEntity is not read.
                    @Override
                    protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {

                    }
                });
    }

    @Override
    public void unlikeInformation(String userId, int informationId) {
        addSubscriber(mModel.unlikeInformation(userId, informationId), new
                BaseSubscriber<HttpResult<CommentLikeEntity>>() {
                    @Override
                    protected void onFail(String message, int code, Object data) {
                        getView().showFails(message);
                    }

                    // As with liking, success is not passed on to the view.
                    @Override
                    protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {

                    }
                });
    }

    @Override
    public void likeInformationComment(String userId, int informationCommentId, int position) {
        // position is captured by the anonymous subscriber and returned with the result, so it
        // refers to the list as it was when the call was made.
        addSubscriber(mModel.likeInformationComment(userId, informationCommentId), new
                BaseSubscriber<HttpResult<CommentLikeEntity>>() {

                    @Override
                    protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                        getView().likeCommentResult(result.data, position);
                    }

                    @Override
                    protected void onFail(String message, int code, Object data) {
                        getView().showFails(message);
                    }
                });
    }

    @Override
    public void unlikeInformationComment(String userId, int informationCommentId, int position) {
        // Mirrors likeInformationComment but reports through unLikeCommentResult.
        addSubscriber(mModel.unlikeInformationComment(userId, informationCommentId), new
                BaseSubscriber<HttpResult<CommentLikeEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<CommentLikeEntity> result, int code) {
                        getView().unLikeCommentResult(result.data, position);
                    }

                    @Override
                    protected void onFail(String message, int code, Object data) {
                        getView().showFails(message);
                    }
                });
    }

    @Override
    public void commentInformation(String userId, int informationId, int informationCommentId,
                                   String content) {
        // informationCommentId is passed through unchanged, so -1 from the caller makes the model
        // omit the comment id. commentSuccess carries no data from the reply.
        addSubscriber(mModel.commentInformation(userId, informationId, informationCommentId,
                content), new BaseSubscriber<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult result, int code) {
                getView().commentSuccess();
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });

    }
}
