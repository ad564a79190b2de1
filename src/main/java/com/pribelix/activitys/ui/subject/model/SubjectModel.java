/*
 * Implements the shared model by building a request map for each call and posting it through
 * InformationApi for article calls or ActivityApi for activity calls. Each method creates a fresh
 * HashMap, so calls share no state. The only branching is in commentInformation, where an optional
 * comment id decides whether one key is present.
 */
package com.pribelix.activitys.ui.subject.model;

import com.pribelix.activitys.api.ActivityApi;
import com.pribelix.activitys.api.InformationApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.ActivityDetailEntity;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.InformationDetailEntity;
import com.pribelix.activitys.ui.subject.SubjectContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns presenter arguments into key/value maps, wraps each one with createJsonBody and posts it
 * through the matching Retrofit API. The key names are what the server reads, so keep them
 * unchanged when renaming parameters.
 */
public class SubjectModel extends SubjectContract.Model {

    @Override
    public Flowable<HttpResult<InformationDetailEntity>> getInformationDetail(String
                                                                                      userId,
                                                                              int informationId) {
        // The detail lookup sends the article id under the key "id", unlike the other article
        // calls, which use "information_id".
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("id", informationId);
        // createApi is called on each request; no API instance is kept in a field.
        return RetrofitHelper.createApi(InformationApi.class).getInformationDetail(createJsonBody
                (map));
    }

    @Override
    public Flowable<HttpResult> commentInformation(String
                                                           userId,
                                                   int informationId,
                                                   int informationCommentId,
                                                   String
                                                           content
    ) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("information_id", informationId);
        // -1 means there is no comment id, so the key is left out rather than sent as -1. For
        // example, user "u", article 7, comment -1 and "hi" yields user_id, information_id=7 and
        // content; comment 12 instead adds information_comment_id=12.
        if (informationCommentId!=-1) {
            map.put("information_comment_id", informationCommentId);
        }
        map.put("content", content);
        return RetrofitHelper.createApi(InformationApi.class).commentInformation(createJsonBody
                (map));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likeInformation(String userId, int
            informationId) {
        // Like and unlike build the same two keys and differ only in the InformationApi method
        // they call.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("information_id", informationId);
        return RetrofitHelper.createApi(InformationApi.class).likeInformation(createJsonBody
                (map));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unlikeInformation(String userId, int
            informationId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("information_id", informationId);
        return RetrofitHelper.createApi(InformationApi.class).unlikeInformation(createJsonBody
                (map));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> likeInformationComment(String userId, int
            informationCommentId) {
        // Comment likes are keyed on information_comment_id alone; no article id is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("information_comment_id", informationCommentId);
        return RetrofitHelper.createApi(InformationApi.class).likeInformationComment
                (createJsonBody
                        (map));
    }

    @Override
    public Flowable<HttpResult<CommentLikeEntity>> unlikeInformationComment(String userId, int
            informationCommentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("information_comment_id", informationCommentId);
        return RetrofitHelper.createApi(InformationApi.class).unlikeInformationComment
                (createJsonBody
                        (map));
    }

    @Override
    public Flowable<HttpResult<ActivityDetailEntity>> getActivityDetail(String userId, int
            activityId) {
        // Activity calls go through ActivityApi and key the activity as activity_id.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("activity_id", activityId);
        return RetrofitHelper.createApi(ActivityApi.class).getActivityDetail(createJsonBody
                (map));
    }

    @Override
    public Flowable<HttpResult> addActivity(String userId, int activityId, String contact, String
            contactPhone, int number) {
        // Values keep their Java types in the map, so activityId and number are boxed as Integer
        // and the contact fields stay String when handed to createJsonBody.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("activity_id", activityId);
        map.put("contact", contact);
        // The parameter contactPhone goes out under the key "contact_phone".
        map.put("contact_phone", contactPhone);
        map.put("number", number);
        return RetrofitHelper.createApi(ActivityApi.class).addActivity(createJsonBody
                (map));
    }
}
