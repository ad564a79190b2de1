/*
 * Builds the network requests behind the contract's Model. Each method packs its arguments into a
 * parameter map and hands the body to a Retrofit API interface. It returns the Flowable without
 * subscribing to it. sc goes through MeApi; both un-collect calls go through ComApi.
 */
package com.pribelix.activitys.ui.sc.model;

import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.api.MeApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.ScEntity;
import com.pribelix.activitys.ui.sc.ScContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call builds a new map keyed by the request field names and sends it through createJsonBody,
 * not as the raw map.
 */
public class ScModel extends ScContract.Model {
    @Override
    public Flowable<HttpResult<ScEntity>> sc(String userid) {
        // The user id is the only field sent for sc, and a new API instance is requested from
        // RetrofitHelper on every call.
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",userid);
        return RetrofitHelper.createApi(MeApi.class).sc(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> unCollectObservatory(String userid, int observatory_id) {
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",userid);
        // For example, unCollectObservatory("u1", 7) sends user_id "u1" and observatory_id 7, with
        // the int kept as a number in the map.
        params.put("observatory_id",observatory_id);
        return RetrofitHelper.createApi(ComApi.class).unCollectObservatory(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> unCollectCelestialBody(String userid, int celestial_body_id) {
        Map<String,Object> params = new HashMap<>();
        params.put("user_id",userid);
        params.put("celestial_body_id",celestial_body_id);
        return RetrofitHelper.createApi(ComApi.class).unCollectCelestialBody(createJsonBody(params));
    }

}
