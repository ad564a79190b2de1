/*
 * Retrofit endpoints for one information item: its detail, its top-level comment list, posting a
 * comment, and liking or unliking either the item or one of its comments. Like and unlike come in
 * pairs on separate paths, and each parses a CommentLikeEntity reply.
 */
package com.pribelix.activitys.api;

import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ComCommentEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.InformationDetailEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Reads go through the home path prefix and writes go through the user prefix.
 */
public interface InformationApi {

    /**
     * 资讯一级评论列表
     */
    @POST("api/v1.home/getInformationComment")
    Flowable<HttpResult<ComCommentEntity>> getInformationComment(@Body String params);

    /**
     * 资讯详情
     */
    @POST("api/v1.home/getInformation")
    Flowable<HttpResult<InformationDetailEntity>> getInformationDetail(@Body String params);

    /**
     * 评论资讯
     */
    @POST("api/v1.user/commentInformation")
    Flowable<HttpResult> commentInformation(@Body String params);

    /**
     * 点赞资讯
     */
    @POST("api/v1.user/likeInformation")
    Flowable<HttpResult<CommentLikeEntity>> likeInformation(@Body String params);

    /**
     * 取消点赞资讯
     */
    @POST("api/v1.user/unlikeInformation")
    Flowable<HttpResult<CommentLikeEntity>> unlikeInformation(@Body String params);


    /**
     * 点赞资讯评论
     */
    @POST("api/v1.user/likeInformationComment")
    Flowable<HttpResult<CommentLikeEntity>> likeInformationComment(@Body String params);

    /**
     * 取消点赞资讯评论
     */
    @POST("api/v1.user/unlikeInformationComment")
    Flowable<HttpResult<CommentLikeEntity>> unlikeInformationComment(@Body String params);
}
