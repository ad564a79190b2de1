/*
 * Defines the contract for two detail screens: one for an information article with likes and
 * comments, and one for an activity that users can apply to. Each screen has a view interface that
 * receives results and a presenter that the screen calls. Both presenters share the single Model,
 * whose methods return Flowable streams of HttpResult. A presenter calls a Model method,
 * subscribes to the result and reports back through its view's callbacks, with showFails carrying
 * the error message on failure.
 */
package com.pribelix.activitys.ui.subject;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ActivityDetailEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.InformationDetailEntity;

import io.reactivex.Flowable;

public interface SubjectContract {

    /**
     * Callbacks the information presenter reports through. The position argument of each comment
     * callback is the list position passed into the matching like or unlike comment call, handed
     * back unchanged.
     */
    interface InForDetailView extends BaseView {

        void getDetailSuccess(InformationDetailEntity detailEntity);

        void commentSuccess();

        void showFails(String message);

        void likeCommentResult(CommentLikeEntity commentLikeEntity, int position);

        void unLikeCommentResult(CommentLikeEntity commentLikeEntity, int position);
    }


    /**
     * Binds the information view and the shared Model through BasePresenter's type parameters. The
     * position arguments exist only on the presenter side, since no Model method takes a position.
     */
    abstract class InForDetailPresenter extends BasePresenter<InForDetailView, Model> {

        public abstract void getInformationDetail(String userId, int informationId);

        public abstract void likeInformation(String userId, int informationId);

        public abstract void unlikeInformation(String userId, int informationId);

        public abstract void likeInformationComment(String userId, int informationCommentId, int position);

        public abstract void unlikeInformationComment(String userId, int informationCommentId,
                                                      int position);

        /**
         * An informationCommentId of -1 means there is no comment id, and the model then leaves
         * that key out of the request.
         */
        public abstract void commentInformation(String userId, int informationId,
                                                int informationCommentId, String content
        );
    }

    /**
     * One model serves both screens, so it holds both the information calls and the activity
     * calls. The like and unlike calls for articles and for comments all return CommentLikeEntity,
     * while commentInformation and addActivity return an untyped HttpResult.
     */
    abstract class Model extends BaseModel {

        public abstract Flowable<HttpResult<InformationDetailEntity>> getInformationDetail(String
                                                                                                   userId,
                                                                                           int informationId);

        public abstract Flowable<HttpResult> commentInformation(String
                                                                        userId,
                                                                int informationId,
                                                                int informationCommentId,
                                                                String
                                                                        content
        );

        public abstract Flowable<HttpResult<CommentLikeEntity>> likeInformation(String userId,
                                                                                int informationId);

        public abstract Flowable<HttpResult<CommentLikeEntity>> unlikeInformation(
                String userId,
                int
                        informationId);

        public abstract Flowable<HttpResult<CommentLikeEntity>> likeInformationComment(
                String userId,
                int
                        informationCommentId);

        public abstract Flowable<HttpResult<CommentLikeEntity>> unlikeInformationComment(
                String userId,
                int
                        informationCommentId);

        public abstract Flowable<HttpResult<ActivityDetailEntity>> getActivityDetail(String userId,
                                                                                   int activityId);

        public abstract Flowable<HttpResult> addActivity(String userId, int activityId,
                                                         String contact, String contactPhone,
                                                         int number);

    }


    /**
     * Callbacks for the activity screen: details arrive in getDetailSuccess, a successful
     * application in addActivitySuccess, and a failure as a message in showFails.
     */
    interface ActivityDetailView extends BaseView {

        void getDetailSuccess(ActivityDetailEntity detailEntity);

        void showFails(String message);

        void addActivitySuccess();
    }

    abstract class ActivityDetailPresenter extends BasePresenter<ActivityDetailView, Model> {
        public abstract void getActivityDetail(String userId, int activityId);

        /**
         * contactPhone is sent as contact_phone, and number is sent as an int.
         */
        public abstract void addActivity(String userId, int activityId, String contact, String
                contactPhone,
                                         int number);

    }

}
