package com.pribelix.activitys.ui.orderdetail.model;

import com.pribelix.activitys.api.OrderApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.OrderDetailEntity;
import com.pribelix.activitys.ui.orderdetail.OrderDetailContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the single order-detail request shared by all three detail presenters.
 */
public class OrderDetailModel extends OrderDetailContract.Model {

    @Override
    public Flowable<HttpResult<OrderDetailEntity>> getOrderDetail(String user_id, int order_id) {
        // Both ids go into one map handed to createJsonBody; the key names are what the request
        // carries, so renaming them changes the request.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("order_id", order_id);
        return RetrofitHelper.createApi(OrderApi.class).getOrderDetail(createJsonBody(map));
    }
}
