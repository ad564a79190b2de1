/*
 * Declares the view callbacks, presenters and data model for listing, filtering and showing
 * asteroid/comet entries and their comments. Views receive parsed entities or a failure message.
 * Presenters are bound to a view and a Model through BasePresenter. The Model returns RxJava
 * Flowables of HttpResult, which presenters consume and turn into those callbacks.
 */
package com.pribelix.activitys.ui.aster;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.AsterDetailEntity;
import com.pribelix.activitys.entity.AsterListEntity;
import com.pribelix.activitys.entity.AsterTypeEntity;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;

import io.reactivex.Flowable;

public interface AsterContract {

    interface AsterView extends BaseView {
        /**
         * offset is handed back with the list, so the view can tell a first page from a later one.
         */
        void getAsterSuccess(AsterListEntity entity, int offset);

        void getAsterTypeSuccess(AsterTypeEntity asterTypeEntity);

        void showFails(String msg);
    }

    /**
     * The presenter's getAster takes a type argument that the Model's getAster does not take.
     */
    abstract class AsterPresenter extends BasePresenter<AsterView, Model> {
        /**
         * sort and typeId are sent as "sort" and "type_id".
         */
        public abstract void getAster(String userId, int offset, String sort, String typeId,
                                      String keyword,  int type, int observatoryId, int check);

        /**
         * Types come back through getAsterTypeSuccess, apart from the list request.
         */
        public abstract void getAsterType(String userId);
    }

    interface AsterDetailView extends BaseView {
        void getDetailSuccess(AsterDetailEntity detailEntity);

        void getCommentDataSuccess(ComCommentEntity detailEntity);

        void commentSuccess();

        void likeCommentSuccess(CommentLikeEntity likeEntity, int position);

        void showFails(String msg);
    }

    abstract class AsterDetailPresenter extends BasePresenter<AsterDetailView, Model> {
        /**
         * Detail results arrive through getDetailSuccess, and any failure arrives through
         * showFails.
         */
        public abstract void getAsterDetail(String userId, int asterId);

        /**
         * scAster and unScAster return a plain HttpResult, so only success or failure reaches the
         * presenter.
         */
        public abstract void scAster(String userId, int asterId);

        public abstract void unScAster(String userId, int asterId);

        // 获取彗星或小行星下的评论
        public abstract void getAsterComment(String userId, int asterId, int offset);

        // 彗星或者小行星下评论
        public abstract void asterComment(String userId, int asterId, int commentId, String content);

        // 点赞彗星评论
        public abstract void likeAsterComment(String userId, int commentId, int position);

        // 取消点赞彗星评论
        public abstract void unLikeAsterComment(String userId, int commentId, int position);
    }

    /**
     * Every method returns a Flowable that the presenter subscribes to. The Model itself does not
     * deliver results to a view.
     */
    abstract class Model extends BaseModel {
        public abstract Flowable<HttpResult<AsterListEntity>> getAster(String userId, int offset,
                                                                        String sort, String typeId, String keyword, int observatoryId, int check);

        public abstract Flowable<HttpResult<AsterDetailEntity>> getAsterDetail(String userId, int asterId);

        public abstract Flowable<HttpResult> scAster(String userId, int asterId);

        public abstract Flowable<HttpResult> unScAster(String userId, int asterId);

        /**
         * asterId is sent as celestial_body_id.
         */
        public abstract Flowable<HttpResult<ComCommentEntity>> getAsterComment(String userId, int asterId, int offset);

        // 彗星或者小行星下评论
        public abstract Flowable<HttpResult> asterComment(String userId, int asterId, int commentId, String content);

        /**
         * The like and unlike calls take only the comment id and return the CommentLikeEntity that
         * the view receives.
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> likeAsterComment(String userId, int commentId);

        public abstract Flowable<HttpResult<CommentLikeEntity>> unLikeAsterComment(String userId, int commentId);

        public abstract Flowable<HttpResult<AsterTypeEntity>> getAsterType(String userId);
    }
}
