/*
 * Builds the request bodies for the asteroid/comet calls and posts them through Retrofit
 * interfaces. Type, list, detail and collect calls go through ComApi, and comment calls go through
 * CommentApi. Each method maps its arguments to snake_case keys, leaves out an optional key when
 * it receives a marker value, and returns the API's Flowable without subscribing. The caller's
 * subscription decides when the request runs.
 */
package com.pribelix.activitys.ui.aster.model;

import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.api.CommentApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.AsterDetailEntity;
import com.pribelix.activitys.entity.AsterListEntity;
import com.pribelix.activitys.entity.AsterTypeEntity;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.ui.aster.AsterContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call builds a fresh map, encodes it with createJsonBody and posts it. The map keys are the
 * request contract, and they do not always match the parameter names.
 */
public class AsterModel extends AsterContract.Model {
    @Override
    public Flowable<HttpResult<AsterTypeEntity>> getAsterType(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        // A new ComApi is obtained from RetrofitHelper on each call. No instance is stored in this
        // model.
        return RetrofitHelper.createApi(ComApi.class).getAsterType(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<AsterListEntity>> getAster(String userId, int offset,
                                                          String sort, String typeId, String keyword, int observatoryId, int check) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("offset", offset);
        params.put("sort", sort);
        params.put("check", check);
        // A null typeId leaves type_id out of the body instead of sending it.
        if (typeId != null) {
            params.put("type_id", typeId);
        }
        // -1 marks no observatory. For example, getAster("u1", 20, "s", null, "k", -1, 0) sends
        // only user_id, offset, sort, check and keyword.
        if (observatoryId != -1) {
            params.put("observatory_id", observatoryId);
        }
        // keyword is put even when null. HashMap accepts a null value.
        params.put("keyword", keyword);
        return RetrofitHelper.createApi(ComApi.class).getAster(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<AsterDetailEntity>> getAsterDetail(String userId, int asterId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        // The body's id key is celestial_body_id, not aster_id.
        params.put("celestial_body_id", asterId);
        return RetrofitHelper.createApi(ComApi.class).getAsterDetail(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> scAster(String userId, int asterId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("celestial_body_id", asterId);
        // scAster posts to collectCelestialBody, and unScAster below posts to
        // unCollectCelestialBody with the same two keys.
        return RetrofitHelper.createApi(ComApi.class).collectCelestialBody(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> unScAster(String userId, int asterId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("celestial_body_id", asterId);
        return RetrofitHelper.createApi(ComApi.class).unCollectCelestialBody(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<ComCommentEntity>> getAsterComment(String userId, int asterId, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("celestial_body_id", asterId);
        // offset is sent unchanged, so the caller chooses the page position.
        params.put("offset", offset);
        return RetrofitHelper.createApi(CommentApi.class).getAsterComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> asterComment(String userId, int asterId, int commentId,
                                             String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("celestial_body_id", asterId);
        // -1 leaves celestial_body_comment_id out, so the body carries only user_id,
        // celestial_body_id and content.
        if (commentId != -1) {
            params.put("celestial_body_comment_id", commentId);
        }
        params.put("content", content);
        return RetrofitHelper.createApi(CommentApi.class).asterComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likeAsterComment(String userId, int commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        // The like and unlike requests carry only the user and the comment id. No body id is sent.
        params.put("celestial_body_comment_id", commentId);
        return RetrofitHelper.createApi(CommentApi.class).likeAsterComment(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unLikeAsterComment(String userId, int commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("celestial_body_comment_id", commentId);
        // Same body as likeAsterComment, posted to the unlike endpoint.
        return RetrofitHelper.createApi(CommentApi.class).unLikeAsterComment(createJsonBody(params));
    }
}
