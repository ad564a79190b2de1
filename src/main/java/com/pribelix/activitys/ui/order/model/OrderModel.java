/*
 * Implements the order Model by copying each call's arguments into a new map and passing its
 * request body to the matching OrderApi method. The returned Flowable goes straight back to the
 * caller; the presenters subscribe to it through addSubscriber. No state is kept between calls.
 */
package com.pribelix.activitys.ui.order.model;

import com.pribelix.activitys.api.OrderApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.OrderDetailEntity;
import com.pribelix.activitys.entity.OrderListEntity;
import com.pribelix.activitys.ui.order.OrderContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request is built the same way: a fresh map with snake_case keys, wrapped by createJsonBody,
 * then sent through an OrderApi obtained from RetrofitHelper. The key names are what the server
 * receives.
 */
public class OrderModel extends OrderContract.Model {
    /**
     * For getOrder("u1", 2, 20) the map holds user_id="u1", type=2 and offset=20; type and offset
     * are boxed to Integer and are not turned into strings.
     */
    @Override
    public Flowable<HttpResult<OrderListEntity>> getOrder(String userId, int type, int offset) {
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("type",type);
        params.put("offset",offset);
        // RetrofitHelper is asked for an OrderApi on every request; this class caches no API
        // instance.
        OrderApi orderApi = RetrofitHelper.createApi(OrderApi.class);
        return orderApi.getOrder(createJsonBody(params));
    }

    /**
     * cancelSub, deleteOrder, cancelService and getOrderDetail send the same two keys, user_id and
     * order_id, and differ only in the OrderApi method they call, so the endpoint alone decides
     * what the server does with the order.
     */
    @Override
    public Flowable<HttpResult> cancelSub(String userId, int orderId) {
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        OrderApi orderApi = RetrofitHelper.createApi(OrderApi.class);
        return orderApi.cancelSub(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> deleteOrder(String userId, int orderId) {
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        OrderApi orderApi = RetrofitHelper.createApi(OrderApi.class);
        return orderApi.deleteOrder(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> cancelService(String userId, int orderId) {
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        OrderApi orderApi = RetrofitHelper.createApi(OrderApi.class);
        return orderApi.cancelService(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<OrderDetailEntity>> getOrderDetail(String userId, int orderId) {
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("order_id",orderId);
        OrderApi orderApi = RetrofitHelper.createApi(OrderApi.class);
        return orderApi.getOrderDetail(createJsonBody(params));
    }
}
