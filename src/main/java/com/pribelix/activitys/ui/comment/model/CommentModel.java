/*
 * Implements every Model call of the comment contract as a one-shot request. Each method fills a
 * fresh map with user_id plus its own ids or content, then returns the service's Flowable without
 * subscribing, mapping or caching it, so threading and error handling fall to the subscriber. A
 * new map per call means no state is shared between requests. Posting methods leave out the
 * parent-comment key when its id is -1, so the server then receives only the item id and content.
 */
package com.pribelix.activitys.ui.comment.model;

import com.pribelix.activitys.api.CommentApi;
import com.pribelix.activitys.api.InformationApi;
import com.pribelix.activitys.api.PublishApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentDetailEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.PublishDetailEntity;
import com.pribelix.activitys.ui.comment.CommentContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds each request as a map of keys and passes it through createJsonBody before calling the
 * Retrofit interface for that area: CommentApi, InformationApi or PublishApi. Key names are not
 * uniform across endpoints, so copy them from the matching method rather than deriving them from
 * parameter names.
 */
public class CommentModel extends CommentContract.Model {

    /**
     * Observatory list: the observatory id goes out under id, whereas observatoryComment sends
     * observatory_id; offset passes through unchanged, so page arithmetic belongs to the caller.
     */
    @Override
    public Flowable<HttpResult<ComCommentEntity>> getObservatoryComment(String user_id, int observatory_id,
                                                                        int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("id", observatory_id);
        params.put("offset", offset);
        // Observatory comments use CommentApi for the list, detail and posting calls alike.
        return RetrofitHelper.createApi(CommentApi.class)
                .getObservatoryComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<ComCommentEntity>> getInformationComment(String user_id,
                                                                        int information_id, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("id", information_id);
        params.put("offset", offset);
        // Information comment lists come from InformationApi, while informationCommentDetail
        // further down uses CommentApi, so the service cannot be inferred from the topic.
        return RetrofitHelper.createApi(InformationApi.class)
                .getInformationComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<ComCommentEntity>> getAsterComment(String user_id,
                                                                  int celestial_body_id, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        // The only list request whose id key matches its parameter name.
        params.put("celestial_body_id", celestial_body_id);
        params.put("offset", offset);
        return RetrofitHelper.createApi(CommentApi.class)
                .getAsterComment(createJsonBody(params));
    }

    /**
     * The user id parameter is named uId here but is still sent as user_id. The target id goes out
     * as the bare key id, the same key the two id-keyed list calls use.
     */
    @Override
    public Flowable<HttpResult<CommentLikeEntity>> like(int id, String uId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", uId);
        params.put("id", id);
        return RetrofitHelper.createApi(CommentApi.class)
                .like(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likeInformationComment(String user_id,
                                                                          int information_comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        // Body is identical to unlikeInformationComment; only the InformationApi method differs,
        // so calling the wrong one inverts the action with no error from this class.
        params.put("information_comment_id", information_comment_id);
        return RetrofitHelper.createApi(InformationApi.class)
                .likeInformationComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unlikeInformationComment(String user_id,
                                                                            int information_comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("information_comment_id", information_comment_id);
        return RetrofitHelper.createApi(InformationApi.class)
                .unlikeInformationComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likeAsterComment(String user_id,
                                                                    int celestial_body_comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        // Same body as unLikeAsterComment; the CommentApi method alone decides like or unlike.
        params.put("celestial_body_comment_id", celestial_body_comment_id);
        return RetrofitHelper.createApi(CommentApi.class)
                .likeAsterComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unLikeAsterComment(String user_id,
                                                                      int celestial_body_comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("celestial_body_comment_id", celestial_body_comment_id);
        return RetrofitHelper.createApi(CommentApi.class)
                .unLikeAsterComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<PublishDetailEntity>> getPublishDetail(String userId,
                                                                      int liveId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        // liveId is sent as user_live_id here, but replayPublish, likePublish and unLikePublish
        // send it as live_id.
        params.put("user_live_id", liveId);
        return RetrofitHelper.createApi(PublishApi.class)
                .getPublishDetail(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> replayPublish(String userId, int liveId,
                                              String replayContent, int liveCommentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("live_id", liveId);
        params.put("content", replayContent);
        // Example: liveCommentId 57 adds live_comment_id 57 to the other three keys; -1 leaves it
        // out, giving a body of user_id, live_id and content. Only -1 is filtered, so 0 or other
        // negatives are still sent.
        if (liveCommentId != -1) {
            params.put("live_comment_id", liveCommentId);
        }
        // The PublishApi method is commentPublish, not replayPublish.
        return RetrofitHelper.createApi(PublishApi.class)
                .commentPublish(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentDetailEntity>> informationCommentDetail(String user_id,
                                                                              int information_comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("information_comment_id", information_comment_id);
        // Information comment details go through CommentApi even though liking and posting on
        // information comments use InformationApi.
        return RetrofitHelper.createApi(CommentApi.class)
                .informationCommentDetail(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentDetailEntity>> observatoryCommentDetail(String user_id,
                                                                              int observatory_comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        // Key matches the parameter name here, unlike getObservatoryComment, which sends its id as
        // id.
        params.put("observatory_comment_id", observatory_comment_id);
        return RetrofitHelper.createApi(CommentApi.class)
                .observatoryCommentDetail(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentDetailEntity>> asterCommentDetail(String user_id,
                                                                        int celestial_body_comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("celestial_body_comment_id", celestial_body_comment_id);
        return RetrofitHelper.createApi(CommentApi.class)
                .asterCommentDetail(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> asterComment(String user_id, int celestial_body_id,
                                             int celestial_body_comment_id, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("celestial_body_id", celestial_body_id);
        // Example: celestial_body_id 3 with comment id -1 sends user_id, celestial_body_id and
        // content; with comment id 12 it also sends celestial_body_comment_id 12. Any value other
        // than -1, including 0, is sent.
        if (celestial_body_comment_id != -1) {
            params.put("celestial_body_comment_id", celestial_body_comment_id);
        }
        params.put("content", content);
        return RetrofitHelper.createApi(CommentApi.class)
                .asterComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> observatoryComment(String user_id, int observatory_id,
                                                   int observatory_comment_id, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("observatory_id", observatory_id);
        // Same -1 rule; observatory_id keeps its own name here even though getObservatoryComment
        // sends it as id.
        if (observatory_comment_id != -1) {
            params.put("observatory_comment_id", observatory_comment_id);
        }
        params.put("content", content);
        return RetrofitHelper.createApi(CommentApi.class)
                .observatoryComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> commentInformation(String user_id, int information_id,
                                                   int information_comment_id, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("information_id", information_id);
        // Same -1 rule; information_id keeps its name here, unlike getInformationComment.
        if (information_comment_id != -1) {
            params.put("information_comment_id", information_comment_id);
        }
        params.put("content", content);
        return RetrofitHelper.createApi(InformationApi.class)
                .commentInformation(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likePublish(String user_id, int live_id) {
        // likePublish and unLikePublish build the same two-key body; only the PublishApi method
        // chosen separates like from unlike.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("live_id", live_id);
        return RetrofitHelper.createApi(PublishApi.class)
        .likePublish(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unLikePublish(String userId, int liveId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("live_id", liveId);
        return RetrofitHelper.createApi(PublishApi.class)
                .unLikePublish(createJsonBody(params));
    }
}
