/*
 * Retrofit endpoints for comment threads on celestial bodies, observatories and information:
 * listing top-level comments, loading one top-level comment's detail, posting and liking. List
 * calls parse ComCommentEntity, detail calls parse CommentDetailEntity and like calls parse
 * CommentLikeEntity. Posting a comment returns a bare HttpResult.
 */
package com.pribelix.activitys.api;

import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentDetailEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The paths mix prefixes. like and observatoryComment sit under the home prefix, while the
 * celestial-body comment, like and unlike calls sit under the user prefix.
 */
public interface CommentApi {

    /**
     * 天体评论列表
     */
    @POST("api/v1.home/getCelestialBodyComment")
    Flowable<HttpResult<ComCommentEntity>> getAsterComment(@Body String params);

    /**
     * 天体一级评论详情
     */
    @POST("api/v1.home/getCelestialBodyCommentInfo")
    Flowable<HttpResult<CommentDetailEntity>> asterCommentDetail(@Body String params);

    /**
     * 观测点评论列表
     */
    @POST("api/v1.home/getObservatoryComment")
    Flowable<HttpResult<ComCommentEntity>> getObservatoryComment(@Body String params);

    /**
     * 观测点一级评论详情
     */
    @POST("api/v1.home/getObservatoryCommentInfo")
    Flowable<HttpResult<CommentDetailEntity>> observatoryCommentDetail(@Body String params);

    /**
     * 资讯一级评论详情
     */
    @POST("api/v1.home/getInformationCommentInfo")
    Flowable<HttpResult<CommentDetailEntity>> informationCommentDetail(@Body String params);

    /**
     * 点赞
     */
    @POST("api/v1.home/observatoryCommentLike")
    Flowable<HttpResult<CommentLikeEntity>> like(@Body String params);

    /**
     * 用户天体一级评论
     */
    @POST("api/v1.user/commentCelestialBody")
    Flowable<HttpResult> asterComment(@Body String params);

    /**
     * 用户点赞天体一级评论
     */
    @POST("api/v1.user/likeCelestialBodyComment")
    Flowable<HttpResult<CommentLikeEntity>> likeAsterComment(@Body String params);

    /**
     * 用户取消点赞天体一级评论
     */
    @POST("api/v1.user/unlikeCelestialBodyComment")
    Flowable<HttpResult<CommentLikeEntity>> unLikeAsterComment(@Body String params);

    /**
     * 用户观测点评论
     */
    @POST("api/v1.home/observatoryComment")
    Flowable<HttpResult> observatoryComment(@Body String params);
}
