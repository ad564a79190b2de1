/*
 * Turns each home-tab request into a JSON-body call on one of five Retrofit service interfaces:
 * HomeApi, MeApi, ComApi, ActivityApi and PublishApi. Every method puts its arguments into a new
 * HashMap under the server's snake_case keys and converts it with the inherited createJsonBody. It
 * then returns the service's Flowable unchanged. Threading, error mapping and subscription are
 * left to the presenters, which pass these Flowables to addSubscriber. The class has no fields, so
 * nothing carries over from one call to the next.
 */
package com.pribelix.activitys.ui.home.model;

import com.pribelix.activitys.api.ActivityApi;
import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.api.HomeApi;
import com.pribelix.activitys.api.MeApi;
import com.pribelix.activitys.api.PublishApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.ActivityListEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.FoundListEntity;
import com.pribelix.activitys.entity.HomeEntity;
import com.pribelix.activitys.entity.InformationListEntity;
import com.pribelix.activitys.ui.home.HomeContract;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Shared model for every home-tab presenter. Each call builds a fresh parameter map, wraps it with
 * createJsonBody and returns a Flowable that only runs when the caller subscribes.
 */
public class HomeModel extends HomeContract.Model {
    @Override
    public Flowable<HttpResult<HomeEntity>> getHomeData(String user_id) {
        // The server receives only user_id; the whole home payload is keyed on that one value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        return RetrofitHelper.createApi(HomeApi.class)
                .homeData(createJsonBody(map));
    }

    @Override
    public Flowable<HttpResult> bindEmail(String user_id, String email) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("email", email);
        return RetrofitHelper.createApi(MeApi.class)
                .bindEmail(createJsonBody(map));
    }

    @Override
    public Flowable<HttpResult<InformationListEntity>> getAllInformation(String user_id, int offset) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        // offset is the paging start; FoundFragment computes it as the number of items it already
        // holds.
        map.put("offset", offset);
        return RetrofitHelper.createApi(ComApi.class)
                .getAllInformation(createJsonBody(map));
    }

    @Override
    public Flowable<HttpResult<ActivityListEntity>> getAllActivity(String user_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        return RetrofitHelper.createApi(ActivityApi.class)
                .getAllActivity(createJsonBody(map));
    }

    @Override
    public Flowable<HttpResult<FoundListEntity>> getFound(String user_id, int offset, int refreshType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("offset", offset);
        return RetrofitHelper.createApi(PublishApi.class)
                .getFound(createJsonBody(map));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likePublish(String userId, int live_id) {
        // Like and unlike send the same two keys and differ only in the endpoint called, so the
        // caller decides which way the toggle goes (see FoundFragment.like).
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("live_id", live_id);
        return RetrofitHelper.createApi(PublishApi.class)
                .likePublish(createJsonBody(map));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unLikePublish(String userId, int live_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("live_id", live_id);
        return RetrofitHelper.createApi(PublishApi.class)
                .unLikePublish(createJsonBody(map));
    }

    @Override
    public Flowable<HttpResult> changeMode(int userId,int mode) {
        // Here user_id is an int, while the other requests in this class send it as the String
        // they are given.
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id",userId);
        map.put("mode",mode);
        return RetrofitHelper.createApi(MeApi.class).changeMode(createJsonBody(map));
    }
}
