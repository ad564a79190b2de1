/*
 * Retrofit endpoints for user publications: uploading one, listing them, reading one's detail,
 * liking, unliking and commenting. Like and unlike parse a CommentLikeEntity, the list parses a
 * FoundListEntity and the detail parses a PublishDetailEntity.
 */
package com.pribelix.activitys.api;

import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.FoundListEntity;
import com.pribelix.activitys.entity.PublishDetailEntity;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * publish is a multipart POST. Each PartMap entry becomes one part named by its key, with its
 * RequestBody supplying the content and media type.
 */
public interface PublishApi {


    /**
     * 上传天文发布
     */
    @Multipart
    @POST("api/v1.user/publishLive")
    Flowable<HttpResult> publish(@PartMap Map<String, RequestBody> params);

    /**
     * 发布列表
     */
    @POST("api/v1.home/live")
    Flowable<HttpResult<FoundListEntity>> getFound(@Body String params);


    /**
     * 发布详情
     */
    @POST("api/v1.home/getUserLiveInfo")
    Flowable<HttpResult<PublishDetailEntity>> getPublishDetail(@Body String params);

    /**
     * 点赞
     */
    @POST("api/v1.user/likeLive")
    Flowable<HttpResult<CommentLikeEntity>> likePublish(@Body String params);

    /**
     * 取消点赞
     */
    @POST("api/v1.user/unlikeLive")
    Flowable<HttpResult<CommentLikeEntity>> unLikePublish(@Body String params);

    /**
     * 发布评论
     */
    @POST("api/v1.user/commentLive")
    Flowable<HttpResult> commentPublish(@Body String params);

}
