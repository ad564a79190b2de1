/*
 * A single Retrofit endpoint that POSTs a string body to the home index path and returns the home
 * screen data as an HttpResult of HomeEntity.
 */
package com.pribelix.activitys.api;

import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.HomeEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeApi {

    /**
     * 获取首页数据
     */
    @POST("api/v1.home/index")
    Flowable<HttpResult<HomeEntity>> homeData(@Body String params);
}
