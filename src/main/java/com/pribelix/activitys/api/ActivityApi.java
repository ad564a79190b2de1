/*
 * Retrofit endpoints for the activity list, one activity's detail and a user-submitted activity.
 * Each is a POST with a string body, returned as a Flowable of HttpResult.
 */
package com.pribelix.activitys.api;

import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ActivityDetailEntity;
import com.pribelix.activitys.entity.ActivityListEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Only addActivity returns no typed payload.
 */
public interface ActivityApi {

    /**
     * 天文活动列表
     */
    @POST("api/v1.home/getAllActivity")
    Flowable<HttpResult<ActivityListEntity>> getAllActivity(@Body String params);

    /**
     * 天文活动详情
     */
    @POST("api/v1.home/getActivity")
    Flowable<HttpResult<ActivityDetailEntity>> getActivityDetail(@Body String params);

    /**
     * 用户上传
     */
    @POST("api/v1.user/addActivity")
    Flowable<HttpResult> addActivity(@Body String params);
}
