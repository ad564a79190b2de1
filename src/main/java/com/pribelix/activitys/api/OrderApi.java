/*
 * Retrofit endpoints for the order lifecycle: listing and reading orders, fetching valid coupons,
 * cancelling an order or its service, deleting, confirming payment, loading the confirm-order info
 * and the service call. Each is a POST with a string body that returns a Flowable of HttpResult.
 */
package com.pribelix.activitys.api;

import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ConfirmOrderEntity;
import com.pribelix.activitys.entity.OrderDetailEntity;
import com.pribelix.activitys.entity.OrderListEntity;
import com.pribelix.activitys.entity.WxRechargeEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * payOrderWx and payOrderZfb send a POST to the same order confirm path and differ only in the
 * body passed and in how the reply is read. The first parses a WxRechargeEntity; the second leaves
 * the payload untyped.
 */
public interface OrderApi {

    /**
     * 获取订单
     */
    @POST("api/v1.order/getAll")
    Flowable<HttpResult<OrderListEntity>> getOrder(@Body String params);

    /**
     * 有效优惠券
     */
    @POST("api/v1.user/getCoupon")
    Flowable<HttpResult> getCoupon(@Body String params);

    /**
     * 取消订单
     */
    @POST("api/v1.order/cancel")
    Flowable<HttpResult> cancelSub(@Body String params);

    /**
     * 取消服务
     */
    @POST("api/v1.order/cancelService")
    Flowable<HttpResult> cancelService(@Body String params);

    /**
     * 删除订单
     */
    @POST("api/v1.order/del")
    Flowable<HttpResult> deleteOrder(@Body String params);

    /**
     * 确认支付（微信）
     */
    @POST("api/v1.order/confirm")
    Flowable<HttpResult<WxRechargeEntity>> payOrderWx(@Body String params);

    /**
     * 确认支付（支付宝）
     */
    @POST("api/v1.order/confirm")
    Flowable<HttpResult> payOrderZfb(@Body String params);

    /**
     * 订单详情
     */
    @POST("api/v1.order/get")
    Flowable<HttpResult<OrderDetailEntity>> getOrderDetail(@Body String params);

    /**
     * 获取订单信息
     */
    @POST("api/v1.order/info")
    Flowable<HttpResult<ConfirmOrderEntity>> confirmOrder(@Body String params);

    /**
     * 服务
     */
    @POST("api/v1.order/service")
    Flowable<HttpResult> service(@Body String params);

}
