/*
 * Turns each request into a map, wraps it with createJsonBody and calls the matching MeApi method
 * through RetrofitHelper, returning the call as a Flowable.
 */
package com.pribelix.activitys.ui.cooperation;

import com.pribelix.activitys.api.MeApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.CooperateEntity;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class CooperationModel extends CooperationContract.Model {
    @Override
    Flowable<HttpResult<CooperateEntity>> getCooperateType(String user_id) {
        // The request body is built from a map and passed through createJsonBody. The keys must
        // match what the MeApi endpoint reads.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        return RetrofitHelper.createApi(MeApi.class).getCooperateType(createJsonBody(map));
    }

    @Override
    Flowable<HttpResult> applyCooperate(String user_id, String email, String phone, String cooperate_type) {
        // The four values are sent as given; the activity calls this only after checking that
        // email, phone and the selected type are non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("email", email);
        map.put("phone", phone);
        map.put("cooperate_type", cooperate_type);
        return RetrofitHelper.createApi(MeApi.class).applyCooperate(createJsonBody(map));
    }
}
