package com.pribelix.activitys.ui.data;

import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.MyDataResult;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class DataModel extends DataContract.Model {

    @Override
    public Flowable<HttpResult<MyDataResult>> getMyData(int userId, int orderType) {
        // Keys are the request's parameter names. The map goes through createJsonBody and is not
        // sent as plain fields.
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("user_id", userId);
        tempMap.put("order_type", orderType);
        return RetrofitHelper.createApi(ComApi.class).getMyData(createJsonBody(tempMap));
    }
}
