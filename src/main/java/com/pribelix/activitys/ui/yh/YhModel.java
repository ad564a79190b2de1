package com.pribelix.activitys.ui.yh;

import com.pribelix.activitys.api.MeApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.YhEntity;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class YhModel extends YhContract.Model {

    @Override
    Flowable<HttpResult<YhEntity>> yh(String user_id) {
        Map<String, Object> params = new HashMap<>();
        // user_id is sent as given, a String, inside the body built by createJsonBody.
        params.put("user_id", user_id);
        return RetrofitHelper.createApi(MeApi.class).yh(createJsonBody(params));
    }
}
