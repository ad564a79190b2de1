/*
 * Defines the list screen and the detail screen for observatories, which share one Model type.
 * Each presenter action maps to a Model method that returns a Flowable of HttpResult. Each result
 * comes back through a matching view callback, and every error goes to showFails with a message.
 */
package com.pribelix.activitys.ui.observatory;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.ObservatoryDetailEntity;
import com.pribelix.activitys.entity.ObservatoryListEntity;

import io.reactivex.Flowable;

public interface ObservatoryContract {

    interface ObservatoryView extends BaseView {
        /**
         * The type is the value the caller passed to getAllObservatory, handed back unchanged so
         * the view can tell which kind of request the page answers.
         */
        void getAllObservatorySuccess(ObservatoryListEntity listEntity, int type);

        void showFails(String msg);
    }

    interface ObservatoryDetailView extends BaseView {
        void getDetailSuccess(ObservatoryDetailEntity detail);

        void showFails(String msg);

        void observatoryCommentSuccess();

        /**
         * The position is the value that was passed to like, returned with the result.
         */
        void likeSuccess(CommentLikeEntity likeEntity, int position);

        void scSuccess();

        void cancelScSuccess();
    }

    abstract class Model extends BaseModel {
        public abstract Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory(String id, int offset, String searchKey);

        public abstract Flowable<HttpResult<ObservatoryDetailEntity>> getObservatoryDetail(String id, String userId);

        /**
         * Comment, collect and uncollect return a raw HttpResult, because their view callbacks
         * take no data and only report completion.
         */
        public abstract Flowable<HttpResult> observatoryComment(int observatoryId, String userId, String commentId, String content);

        public abstract Flowable<HttpResult<CommentLikeEntity>> like(int id, String userId);

        public abstract Flowable<HttpResult> sc(int id, String userId);

        public abstract Flowable<HttpResult> cancelSc(int id, String userId);
    }

    abstract class ObservatoryPresenter extends BasePresenter<ObservatoryView, Model> {
        public abstract void getAllObservatory(String id, int offset, String searchKey, int type);

    }

    abstract class ObservatoryDetailPresenter extends BasePresenter<ObservatoryDetailView, Model> {
        public abstract void getObservatoryDetail(String id, String userId);

        public abstract void observatoryComment(int observatoryId, String userId, String commentId, String content);

        public abstract void like(int id, String userId, int position);

        public abstract void sc(int id, String userId);

        public abstract void cancelSc(int id, String userId);
    }
}
