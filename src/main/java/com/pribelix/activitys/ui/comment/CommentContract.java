/*
 * Declares the model-view-presenter contract behind comment lists, comment reply threads and the
 * detail screen of a published item. Each of the three abstract presenters pairs with its own View
 * interface but with the one shared Model, so a single Model subclass serves every screen and
 * returns each request as an RxJava Flowable of HttpResult. Presenter methods take UI-side
 * arguments, a list position or a load type, that the Model methods never accept. These stay with
 * the presenter and reappear in View callbacks such as likeSuccess and getCommentSuccess.
 */
package com.pribelix.activitys.ui.comment;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentDetailEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.PublishDetailEntity;

import io.reactivex.Flowable;

public interface CommentContract {

    /**
     * Presenter for a comment list: likes and unlikes for three kinds of comment plus paged
     * loading of observatory, information and celestial-body comment lists, with results going to
     * CommentView.
     */
    public abstract class CommentPresenter extends
            BasePresenter<CommentView, Model> {

        /**
         * Model.like takes only id and userId, and the Model has no unlike counterpart for it;
         * position exists only on this side and appears again in CommentView.likeSuccess.
         */
        public abstract void like(int id, String userId, int position);

        /**
         * Unlike and like for information comments send the same two values to the server; only
         * the endpoint chosen tells the server which action is meant.
         */
        public abstract void unlikeInformationComment(String user_id, int information_comment_id,
                                                      int position);

        public abstract void likeInformationComment(String user_id, int information_comment_id,
                                                    int position);

        /**
         * celestial_body_comment_id names a single comment, not the celestial body; CommentModel
         * sends it under that exact key.
         */
        public abstract void likeAsterComment(String user_id, int celestial_body_comment_id,
                                              int position);

        public abstract void unLikeAsterComment(String user_id, int celestial_body_comment_id,
                                                int position);

        /**
         * offset is the only paging value the Model list calls accept. loadType has no counterpart
         * in the request and reappears in CommentView.getCommentSuccess next to the data.
         */
        public abstract void getObservatoryComment(String user_id, int observatory_id,
                                                   int offset, int loadType);

        /**
         * CommentModel sends information_id under the key id, not information_id as
         * commentInformation does.
         */
        public abstract void getInformationComment(String user_id, int information_id,
                                                   int offset, int loadType);

        /**
         * The only list load whose id keeps its own name in the request; the observatory and
         * information lists send theirs as id.
         */
        public abstract void getAsterComment(String user_id, int celestial_body_id,
                                             int offset, int loadType);

    }

    /**
     * Presenter for one comment's reply thread. It offers the same like calls as CommentPresenter,
     * posting a comment or reply in each of the three areas, and fetching the replies under a
     * given comment, all reported to CommentDetailView.
     */
    public abstract class CommentDetailPresenter extends
            BasePresenter<CommentDetailView, Model> {

        public abstract void like(int id, String userId, int position);

        public abstract void unlikeInformationComment(String user_id, int information_comment_id,
                                                      int position);

        public abstract void likeInformationComment(String user_id, int information_comment_id,
                                                    int position);

        public abstract void likeAsterComment(String user_id, int celestial_body_comment_id,
                                              int position);

        public abstract void unLikeAsterComment(String user_id, int celestial_body_comment_id,
                                                int position);

        /**
         * information_comment_id picks the comment being replied to; -1 makes CommentModel leave
         * that key out, so the request carries only user_id, information_id and content.
         */
        public abstract void commentInformation(String user_id, int information_id,
                                                int information_comment_id, String content);

        /**
         * observatory_comment_id reaches the server under the same key.
         */
        public abstract void observatoryComment(String user_id, int observatory_id,
                                                int observatory_comment_id,
                                                String content);

        /**
         * Same -1 rule as commentInformation, applied to celestial_body_comment_id.
         */
        public abstract void asterComment(String user_id, int celestial_body_id,
                                          int celestial_body_comment_id, String content);

        /**
         * All three detail calls take only a user and a comment id, with no offset, and each Model
         * counterpart yields a CommentDetailEntity.
         */
        public abstract void asterCommentDetail(String user_id, int celestial_body_comment_id);

        public abstract void observatoryCommentDetail(String user_id, int observatory_comment_id);

        public abstract void informationCommentDetail(String user_id, int information_comment_id);

    }

    /**
     * Presenter for a published item's detail screen: loading it, replying to it and toggling its
     * like, reported to PublishDetailView.
     */
    public abstract class PublishDetailPresenter extends
            BasePresenter<PublishDetailView, Model> {
        public abstract void getPublishDetail(String userId, int liveId);

        /**
         * liveId is sent as live_id here, while getPublishDetail sends its liveId as user_live_id;
         * keep each key as it is when editing either method.
         */
        public abstract void replayPublish(String userId, int liveId, String replayContent,
                                           int liveCommentId);

        /**
         * position has no Model counterpart; PublishDetailView.likeSuccess takes it after the
         * entity, not before it as the other views do.
         */
        public abstract void likePublish(String user_id, int live_id, int position);

        public abstract void unLikePublish(String userId, int liveId, int position);
    }

    /**
     * Callbacks for CommentPresenter; each like callback pairs a row position with the
     * CommentLikeEntity the server returned.
     */
    public interface CommentView extends BaseView {
        void likeSuccess(int position, CommentLikeEntity likeEntity);

        void likeInformationSuccess(int position, CommentLikeEntity likeEntity);

        void likeAsterSuccess(int position, CommentLikeEntity likeEntity);

        /**
         * The load type comes back next to the data because the list request itself carries only
         * offset.
         */
        void getCommentSuccess(ComCommentEntity data, int loadType);

        void showFails(String msg);
    }

    public interface CommentDetailView extends BaseView {
        /**
         * Takes no data because the comment-posting Model calls return HttpResult with no entity
         * type, so there is nothing typed to pass on.
         */
        void replaySuccess();

        void likeSuccess(int position, CommentLikeEntity likeEntity);

        void likeInformationSuccess(int position, CommentLikeEntity likeEntity);

        void likeAsterSuccess(int position, CommentLikeEntity likeEntity);

        void showFails(String msg);

        /**
         * The only callback here that takes CommentDetailEntity, which is what all three Model
         * detail calls return, not just asterCommentDetail.
         */
        void getReplayAsterSuccess(CommentDetailEntity detail);
    }

    public interface PublishDetailView extends BaseView {
        void replaySuccess();

        void showFails(String msg);

        void getReplaySuccess(PublishDetailEntity detail);

        /**
         * Arguments run data then position, the reverse of likeSuccess in CommentView and
         * CommentDetailView; each implementation must follow its own interface's order.
         */
        void likeSuccess(CommentLikeEntity data, int position);
    }

    /**
     * Every method returns a Flowable describing one request; positions, load types and paging
     * state stay with the presenters.
     */
    public abstract class Model extends BaseModel {

        /**
         * 获取星座观测点评论列表
         */
        public abstract Flowable<HttpResult<ComCommentEntity>> getObservatoryComment(String user_id,
                                                                                     int observatory_id,
                                                                                     int offset);

        /**
         * 获取资讯评论列表
         */
        public abstract Flowable<HttpResult<ComCommentEntity>> getInformationComment(String user_id,
                                                                                     int information_id,
                                                                                     int offset);

        /**
         * 获取追星点评论列表
         */
        public abstract Flowable<HttpResult<ComCommentEntity>> getAsterComment(String user_id,
                                                                               int celestial_body_id,
                                                                               int offset);

        /**
         * 对追星、天文点进行点赞
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> like(int id, String userId);

        /**
         * 取消对资讯评论的点赞
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> unlikeInformationComment(String user_id,
                                                                                         int information_comment_id);

        /**
         * 对资讯评论进行点赞
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> likeInformationComment(String user_id,
                                                                                       int information_comment_id);

        /**
         * 对追星评论进行点赞
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> likeAsterComment(String user_id,
                                                                                 int celestial_body_comment_id);

        /**
         * 取消对追星评论的点赞
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> unLikeAsterComment(String user_id,
                                                                                   int celestial_body_comment_id);

        /**
         * 获取发布内容详情
         */
        public abstract Flowable<HttpResult<PublishDetailEntity>> getPublishDetail(String userId,
                                                                                   int liveId);

        /**
         * 评论发布内容，liveCommentId 不为 -1 时为回复该评论
         */
        public abstract Flowable<HttpResult> replayPublish(String userId, int liveId, String replayContent,
                                                           int liveCommentId);

        /**
         * 获取资讯评论的回复列表
         */
        public abstract Flowable<HttpResult<CommentDetailEntity>> informationCommentDetail(String user_id,
                                                                                           int information_comment_id);

        /**
         * 获取星座观测点回复列表
         */
        public abstract Flowable<HttpResult<CommentDetailEntity>> observatoryCommentDetail(String user_id,
                                                                                           int observatory_comment_id);

        /**
         * 获取追星评论回复列表
         */
        public abstract Flowable<HttpResult<CommentDetailEntity>> asterCommentDetail(String user_id,
                                                                                     int celestial_body_comment_id);

        /**
         * 追星或天文点点评评论
         */
        public abstract Flowable<HttpResult> asterComment(String user_id, int celestial_body_id,
                                                          int celestial_body_comment_id,
                                                          String content);

        /**
         * 在星座观测点评论
         */
        public abstract Flowable<HttpResult> observatoryComment(String user_id, int observatory_id,
                                                                int observatory_comment_id,
                                                                String content);

        /**
         * 对资讯评论
         */
        public abstract Flowable<HttpResult> commentInformation(String user_id, int information_id,
                                                                int information_comment_id, String content);

        /**
         * 对追星解读、天文解读进行点赞
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> likePublish(String user_id, int live_id);

        /**
         * 取消对追星解读、天文解读的点赞
         */
        public abstract Flowable<HttpResult<CommentLikeEntity>> unLikePublish(String userId, int liveId);
    }
}
