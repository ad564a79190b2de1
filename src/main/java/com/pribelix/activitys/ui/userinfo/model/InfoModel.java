/*
 * Builds the HTTP requests for the profile edits. Each method turns its arguments into a request
 * body with a helper inherited from BaseModel. It then returns MeApi's Flowable without
 * subscribing, so the call only runs once the presenter subscribes.
 */
package com.pribelix.activitys.ui.userinfo.model;

import com.pribelix.activitys.api.MeApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.ui.userinfo.InfoEditContract;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class InfoModel extends InfoEditContract.Model {

    @Override
    public Flowable<HttpResult> upDateImage(String id, String imagePath) {
        // The path is wrapped as is and passed with the id to createImageBody.
        File file = createImageFile(imagePath);
        return RetrofitHelper.createApi(MeApi.class)
                .upDateImage(createImageBody(id, file));
    }

    @Override
    public Flowable<HttpResult> upDateName(String id, String name) {
        // user_id and nickname are the field names passed to createJsonBody for the rename request.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", id);
        map.put("nickname", name);
        return  RetrofitHelper.createApi(MeApi.class)
                .upDateName(createJsonBody(map));
    }

    public File createImageFile(String imagePath) {
        return new File(imagePath);
    }
}
