package com.pribelix.activitys.ui.myactivity;

import com.pribelix.activitys.api.MeApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.MyActivityEntity;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the user's activity list for MyPresenter; the only request here is myData.
 */
public class Model extends MyContract.Model{
    @Override
    Flowable<HttpResult<MyActivityEntity>> myData(String userId) {
        Map<String,Object> params=new HashMap<>();
        params.put("user_id",userId);
        // The user id goes out under the "user_id" key, and the map is passed through
        // createJsonBody before it reaches MeApi.
        MeApi api= RetrofitHelper.createApi(MeApi.class);
        return api.myActivity(createJsonBody(params));
    }
}
