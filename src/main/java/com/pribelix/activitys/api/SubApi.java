/*
 * Retrofit endpoints used while building an order: submitting personal and professional orders,
 * looking up order price, filter bins, telescopes and their free times, targets, and computing
 * totals. The normal and major flows have parallel calls. normalComputePrice and majorComputePrice
 * both parse TotalPriceEntity, and getTelescopeTime and majortelescopeTime both parse
 * TelescopeDataEntity. Every call POSTs a string body and returns a Flowable of HttpResult.
 */
package com.pribelix.activitys.api;

import com.ldf.calendar.model.NormalTimeEntity;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.BinEntity;
import com.pribelix.activitys.entity.OrderPriceEntity;
import com.pribelix.activitys.entity.SubEntity;
import com.pribelix.activitys.entity.TargetResult;
import com.pribelix.activitys.entity.TelescopeDataEntity;
import com.pribelix.activitys.entity.TelescopeEntity;
import com.pribelix.activitys.entity.TotalPriceEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Three calls parse TelescopeEntity from different paths. getTelescope uses the home
 * getObservatoryTelescope, getTelescope1 uses the order path of the same name, and getTelescope2
 * uses the order getObservatoryTelescope2. getNormalTime parses NormalTimeEntity, a type from the
 * com.ldf.calendar.model package rather than this app's entity package.
 */
public interface SubApi {

    /**
     * 个人订单
     */
    @POST("api/v1.order/normal")
    Flowable<HttpResult<SubEntity>> subPersonal(@Body String params);

    /**
     * 专业订单
     */
    @POST("api/v1.order/major")
    Flowable<HttpResult<SubEntity>> subProfessional(@Body String params);


    /**
     * 订单价格
     */
    @POST("api/v1.order/price")
    Flowable<HttpResult<OrderPriceEntity>> orderPrice(@Body String params);

    /**
     * 筛镜
     */
    @POST("api/v1.home/getTelescopeFilterBin")
    Flowable<HttpResult<BinEntity>> getBin(@Body String params);

    /**
     * 镜子类型
     */
    @POST("api/v1.home/getObservatoryTelescope")
    Flowable<HttpResult<TelescopeEntity>> getTelescope(@Body String params);

    /**
     * 有效镜子类型
     */
    @POST("api/v1.order/getObservatoryTelescope")
    Flowable<HttpResult<TelescopeEntity>> getTelescope1(@Body String params);

    /**
     * 获取镜子可选时间
     */
    @POST("api/v1.order/telescopeTime")
    Flowable<HttpResult<TelescopeDataEntity>> getTelescopeTime(@Body String params);

    /**
     * 普通订单计算价格
     */
    @POST("api/v1.order/normalComputePrice")
    Flowable<HttpResult<TotalPriceEntity>> normalComputePrice(@Body String params);

    /**
     * 普通订单专业模式时间
     */
    @POST("api/v1.order/normalTime")
    Flowable<HttpResult<NormalTimeEntity>> getNormalTime(@Body String params);


    /**
     * 专业订单Target
     */
    @POST("api/v1.order/majorTarget")
    Flowable<HttpResult<TargetResult>> getTarget(@Body String params);

    /**
     * 获取所有天文镜
     */
    @POST("api/v1.order/getObservatoryTelescope2")
    Flowable<HttpResult<TelescopeEntity>> getTelescope2(@Body String params);

    /**
     * 获取所有专业订单可选时间
     */
    @POST("api/v1.order/majortelescopeTime")
    Flowable<HttpResult<TelescopeDataEntity>> majortelescopeTime(@Body String params);

    /**
     * 专业订单计算价格
     */
    @POST("api/v1.order/majorComputePrice")
    Flowable<HttpResult<TotalPriceEntity>> majorComputePrice(@Body String params);

}
