/*
 * Groups the Retrofit endpoints for collecting and uncollecting celestial bodies and
 * observatories, search, information lists, user and customer-service info, mode descriptions,
 * celestial bodies and their types, observatories and weather. Every call is a POST with a string
 * body and yields a Flowable of HttpResult. That HttpResult is typed by the expected payload, or
 * left untyped for the collect and uncollect actions. Several methods share a path and differ only
 * in how the reply is parsed, so the caller must pick the method that matches the shape the server
 * returns for its params.
 */
package com.pribelix.activitys.api;

import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.AsterDetailEntity;
import com.pribelix.activitys.entity.AsterEntity;
import com.pribelix.activitys.entity.AsterListEntity;
import com.pribelix.activitys.entity.AsterTypeEntity;
import com.pribelix.activitys.entity.InformationListEntity;
import com.pribelix.activitys.entity.InputBean;
import com.pribelix.activitys.entity.KfEntity;
import com.pribelix.activitys.entity.ModeDesEntity;
import com.pribelix.activitys.entity.MyDataResult;
import com.pribelix.activitys.entity.ObservatoryDetailEntity;
import com.pribelix.activitys.entity.ObservatoryListEntity;
import com.pribelix.activitys.entity.SearchResult;
import com.pribelix.activitys.entity.TqEntity;
import com.pribelix.activitys.entity.UserEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * getAllAster and getAster both post to getAllCelestialBody: one reads the payload as a List of
 * AsterEntity, the other as an AsterListEntity. getAllObservatory1 and getAllObservatory2 are
 * identical calls to the order-side getAllObservatory, while getAllObservatory posts to the
 * home-side path of the same name. Changing the path of one method in such a pair leaves its twin
 * unchanged.
 */
public interface ComApi {

    /**
     * 用户收藏天体
     */
    @POST("api/v1.user/collectCelestialBody")
    Flowable<HttpResult> collectCelestialBody(@Body String params);

    /**
     * 用户取消收藏天体
     */
    @POST("api/v1.user/unCollectCelestialBody")
    Flowable<HttpResult> unCollectCelestialBody(@Body String params);

    /**
     * 用户收藏观测点
     */
    @POST("api/v1.user/collectObservatory")
    Flowable<HttpResult> collectObservatory(@Body String params);

    /**
     * 用户取消收藏观测点
     */
    @POST("api/v1.user/unCollectObservatory")
    Flowable<HttpResult> unCollectObservatory(@Body String params);

    /**
     * 我的数据统计
     */
    @POST("api/v1.user/myData")
    Flowable<HttpResult<MyDataResult>> getMyData(@Body String params);

    /**
     * 搜索
     */
    @POST("api/v1.home/search")
    Flowable<HttpResult<SearchResult>> searchHome(@Body String params);

    /**
     * 搜索手输入搜索
     */
    @POST("api/v1.home/getCelestialCoordinate")
    Flowable<HttpResult<InputBean>> searchInput(@Body String params);

    /**
     * 资讯列表
     */
    @POST("api/v1.home/getAllInformation")
    Flowable<HttpResult<InformationListEntity>> getAllInformation(@Body String params);

    /**
     * 用户信息
     */
    @POST("api/v1.user/info")
    Flowable<HttpResult<UserEntity>> getUser(@Body String params);

    /**
     * 客服信息
     */
    @POST("api/v1.home/getCustomerService")
    Flowable<HttpResult<KfEntity>> getCustomerService(@Body String params);

    /**
     * 操作模式说明
     */
    @POST("api/v1.home/getModeDes")
    Flowable<HttpResult<ModeDesEntity>> getModeDes(@Body String params);

    /**
     * 天体列表
     */
    @POST("api/v1.home/getAllCelestialBody")
    Flowable<HttpResult<List<AsterEntity>>> getAllAster(@Body String params);

    /**
     * 天体列表
     */
    @POST("api/v1.home/getAllCelestialBody")
    Flowable<HttpResult<AsterListEntity>> getAster(@Body String params);

    /**
     * 天体类型
     */
    @POST("api/v1.home/getAllCelestialType")
    Flowable<HttpResult<AsterTypeEntity>> getAsterType(@Body String params);

    /**
     * 天体详情
     */
    @POST("api/v1.home/getCelestialBody")
    Flowable<HttpResult<AsterDetailEntity>> getAsterDetail(@Body String params);

    /**
     * 所有观测点
     */
    @POST("api/v1.home/getAllObservatory")
    Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory(@Body String params);

    /**
     * 所有观测点
     */
    @POST("api/v1.order/getAllObservatory")
    Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory1(@Body String params);

    /**
     * 所有观测点
     */
    @POST("api/v1.order/getAllObservatory")
    Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory2(@Body String params);

    /**
     * 观测点详情
     */
    @POST("api/v1.home/getObservatory")
    Flowable<HttpResult<ObservatoryDetailEntity>> getObservatoryDetail(@Body String params);

    /**
     * 天气
     */
    @POST("api/v1.home/getObservatoryWeather")
    Flowable<HttpResult<TqEntity>> getTq(@Body String params);

}
