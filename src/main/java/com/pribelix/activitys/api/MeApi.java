/*
 * Retrofit endpoints behind the user's own pages: coupons, collections, activities, messages,
 * cooperation types and applications. It also covers profile changes such as avatar, nickname,
 * bound email and mode switch. Reads parse typed entities, while the apply and update calls return
 * a bare HttpResult.
 */
package com.pribelix.activitys.api;

import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CooperateEntity;
import com.pribelix.activitys.entity.MessageResult;
import com.pribelix.activitys.entity.MyActivityEntity;
import com.pribelix.activitys.entity.ScEntity;
import com.pribelix.activitys.entity.YhEntity;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * upDateImage is the only call here that takes an okhttp3 RequestBody instead of a string. The
 * caller therefore builds the complete upload body, including its media type.
 */
public interface MeApi {

    /**
     * 优惠券
     */
    @POST("api/v1.user/myCoupon")
    Flowable<HttpResult<YhEntity>> yh(@Body String params);


    /**
     * 我的收藏
     */
    @POST("api/v1.user/myCollect")
    Flowable<HttpResult<ScEntity>> sc(@Body String params);

    /**
     * 我的活动
     */
    @POST("api/v1.user/myActivity")
    Flowable<HttpResult<MyActivityEntity>> myActivity(@Body String params);

    /**
     * 我的消息
     */
    @POST("api/v1.user/message")
    Flowable<HttpResult<MessageResult>> messageList(@Body String params);

    /**
     * 获取合作内容
     */
    @POST("api/v1.home/getCooperateType")
    Flowable<HttpResult<CooperateEntity>> getCooperateType(@Body String params);

    /**
     * 申请合作
     */
    @POST("api/v1.home/apply")
    Flowable<HttpResult> applyCooperate(@Body String params);

    /**
     * 修改头像
     */
    @POST("api/v1.user/updateHeadimg")
    Flowable<HttpResult> upDateImage(@Body RequestBody file);

    /**
     * 修改昵称
     */
    @POST("api/v1.user/update")
    Flowable<HttpResult> upDateName(@Body String params);

    /**
     * 绑定邮箱
     */
    @POST("api/v1.user/email")
    Flowable<HttpResult> bindEmail(@Body String params);

    /**
     * 切换专业模式
     */
    @POST("api/v1.user/changeMode")
    Flowable<HttpResult> changeMode(@Body String params);
}
