/*
 * Declares the Retrofit endpoints for signing in, registering, sending and checking codes, binding
 * a phone number and resetting a password. Each call POSTs a caller-built string body to a path
 * relative to the base URL and returns a Flowable. The three login calls and two register calls
 * parse a LoginEntity payload; the code, binding and reset calls return a bare HttpResult.
 */
package com.pribelix.activitys.api;

import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.LoginEntity;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Nothing is sent until the returned Flowable is subscribed to.
 */
public interface AccountApi {

    /**
     * 验证码登录
     */
    @POST("api/v1.user/login")
    Flowable<HttpResult<LoginEntity>> loginPhone(@Body String params);


    /**
     * 微信登录
     */
    @POST("api/v1.wei_xin/login")
    Flowable<HttpResult<LoginEntity>> wxLogin(@Body String params);

    /**
     * 邮箱登录
     */
    @POST("api/v1.user/loginemail")
    Flowable<HttpResult<LoginEntity>> loginEmail(@Body String params);

    /**
     * 验证码注册
     */
    @POST("api/v1.user/register")
    Flowable<HttpResult<LoginEntity>> registerPhone(@Body String params);

    /**
     * 邮箱注册
     */
    @POST("api/v1.user/register_email")
    Flowable<HttpResult<LoginEntity>> registerEmail(@Body String params);

    /**
     * 发送验证码
     */
    @POST("api/v1.user/sendPhoneCode")
    Flowable<HttpResult> sendCode(@Body String params);

    /**
     * 发送邮箱验证码
     */
    @POST("api/v1.user/sendEmailCode")
    Flowable<HttpResult> sendEmailCode(@Body String params);

    /**
     * 验证
     */
    @POST("api/v1.user/checkPhoneCode")
    Flowable<HttpResult> checkPhoneCode(@Body String params);


    /**
     * 绑定手机号
     */
    @POST("api/v1.user/bindPhone")
    Flowable<HttpResult> bindPhone(@Body String params);

    /**
     * 忘记密码
     */
    @POST("api/v1.user/resetPassword")
    Flowable<HttpResult> resetPassword(@Body String params);
}
