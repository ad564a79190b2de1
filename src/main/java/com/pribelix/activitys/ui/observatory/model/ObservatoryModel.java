/*
 * Builds the request bodies for the observatory calls. Each method puts its arguments into a new
 * HashMap under the server's field names. It passes that map through createJsonBody and calls the
 * matching method on a ComApi or CommentApi created by RetrofitHelper. The Flowable is returned
 * unsubscribed for the presenter to run. Listing, detail, collect and uncollect use ComApi, while
 * comment and like use CommentApi.
 */
package com.pribelix.activitys.ui.observatory.model;

import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.api.CommentApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.ObservatoryDetailEntity;
import com.pribelix.activitys.entity.ObservatoryListEntity;
import com.pribelix.activitys.ui.observatory.ObservatoryContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class ObservatoryModel extends ObservatoryContract.Model {


    @Override
    public Flowable<HttpResult<ObservatoryListEntity>> getAllObservatory(String id, int offset, String searchKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", id);
        // The offset and keyword travel with the user id, so one call serves both paging and
        // search; searchKey is put as given, null included.
        params.put("offset", offset);
        params.put("keyword", searchKey);
        ComApi api = RetrofitHelper.createApi(ComApi.class);
        return api.getAllObservatory(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult<ObservatoryDetailEntity>> getObservatoryDetail(String id, String userId) {
        Map<String, Object> params = new HashMap<>();
        // Mind the order: here id is the observatory and userId is the user, whereas the single id
        // of getAllObservatory is sent as user_id.
        params.put("user_id", userId);
        params.put("id", id);
        ComApi api = RetrofitHelper.createApi(ComApi.class);
        return api.getObservatoryDetail(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> observatoryComment(int observatoryId, String userId, String commentId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("observatory_id", observatoryId);
        params.put("observatory_comment_id", commentId);
        params.put("content", content);
        CommentApi api = RetrofitHelper.createApi(CommentApi.class);
        return api.observatoryComment(createJsonBody(params));


    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> like(int id, String userId) {

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        // The int is sent under a bare "id" key, unlike sc and cancelSc, which send theirs as
        // observatory_id.
        params.put("id", id);
        CommentApi api = RetrofitHelper.createApi(CommentApi.class);
        return api.like(createJsonBody(params));


    }

    @Override
    public Flowable<HttpResult> sc(int id, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("observatory_id", id);
        ComApi api = RetrofitHelper.createApi(ComApi.class);
        return api.collectObservatory(createJsonBody(params));
    }

    @Override
    public Flowable<HttpResult> cancelSc(int id, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("observatory_id", id);
        ComApi api = RetrofitHelper.createApi(ComApi.class);
        // The two keys match sc exactly, and only the ComApi method differs.
        return api.unCollectObservatory(createJsonBody(params));
    }
}
