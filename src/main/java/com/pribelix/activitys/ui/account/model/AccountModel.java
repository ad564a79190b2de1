/*
 * Maps account actions onto AccountApi endpoints. Login and register choose the phone or email
 * endpoint by testing the account text with UserHelper.isEmail. Password reset and WeChat login
 * each have a single endpoint.
 */
package com.pribelix.activitys.ui.account.model;

import com.pribelix.activitys.api.AccountApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.LoginEntity;
import com.pribelix.activitys.ui.account.AccountContract;
import com.pribelix.activitys.utils.UserHelper;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Builds each request body as a map and wraps it with createJsonBody before sending.
 */
public class AccountModel extends AccountContract.Model {
    @Override
    public Flowable<HttpResult<LoginEntity>> register(String account, String code, String password, String passwordConfirm) {
        // Both password fields go in before branching because the phone and email requests both
        // need them.
        HashMap<String, Object> body = new HashMap<>();
        body.put("password", password);
        body.put("password_confirm", passwordConfirm);
        // Any text not recognised as an email is treated as a phone number. An address goes out
        // under email and email_code; anything else goes out under phone and phone_code.
        if (!UserHelper.isEmail(account)) {
            body.put("phone", account);
            body.put("phone_code", code);
            return RetrofitHelper.createApi(AccountApi.class).registerPhone(createJsonBody(body));
        } else {
            body.put("email", account);
            body.put("email_code", code);
            return RetrofitHelper.createApi(AccountApi.class).registerEmail(createJsonBody(body));
        }


    }

    @Override
    public Flowable<HttpResult<LoginEntity>> login(String account, String password) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("password", password);
        // Uses the same email test as register, so a user who registered by email must also log in
        // with that address to reach the email endpoint.
        if (!UserHelper.isEmail(account)) {
            body.put("phone", account);
            return RetrofitHelper.createApi(AccountApi.class).loginPhone(createJsonBody(body));
        } else {
            body.put("email", account);
            return RetrofitHelper.createApi(AccountApi.class).loginEmail(createJsonBody(body));
        }

    }


    @Override
    public Flowable<HttpResult> resetPassword(String phone, String password, String passwordConfirm) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("password", password);
        body.put("password_confirm", passwordConfirm);
        return RetrofitHelper.createApi(AccountApi.class).resetPassword(createJsonBody(body));
    }

    @Override
    public Flowable<HttpResult<LoginEntity>> wxLogin(String code) {
        HashMap<String, Object> body = new HashMap<>();
        // Only the authorization code is sent; the server is left to resolve the WeChat user.
        body.put("code", code);
        return RetrofitHelper.createApi(AccountApi.class).wxLogin(createJsonBody(body));
    }


}
