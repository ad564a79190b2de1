/*
 * One Retrofit POST to the user jpush path with a string body, returning a bare HttpResult.
 */
package com.pribelix.activitys.api;

import com.pribelix.activitys.base.retrofit.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SDKApi {

    /**
     * 极光推送
     */
    @POST("api/v1.user/jpush")
    Flowable<HttpResult> jpush(@Body String params);
}
