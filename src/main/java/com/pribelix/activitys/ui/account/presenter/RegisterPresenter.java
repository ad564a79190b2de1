/*
 * Registration presenter with phone and email entry points. Each shows loading, subscribes to the
 * Model's single register call, hides loading on either outcome, and then hands the returned
 * LoginEntity to registerSuccess or the message to registerFail.
 */
package com.pribelix.activitys.ui.account.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.LoginEntity;
import com.pribelix.activitys.ui.account.AccountContract;
import com.pribelix.activitys.ui.account.model.AccountModel;

public class RegisterPresenter extends AccountContract.RegisterPresenter {
    @Override
    protected AccountContract.Model createModel() {
        return new AccountModel();
    }

    @Override
    public void registerPhone(String phone, String code, String password, String passwordConfirm) {
        getView().showLoading();
        // The endpoint is chosen inside AccountModel from the account text, not by which method
        // here is called. An address passed to registerPhone is still registered by email.
        addSubscriber(mModel.register(phone, code, password, passwordConfirm), new BaseSubscriber<HttpResult<LoginEntity>>() {
            // The code parameter of this callback is the response code and hides the verification
            // code argument.
            @Override
            protected void onSuccess(HttpResult<LoginEntity> result, int code) {
                getView().hideLoading();
                getView().registerSuccess(result.data);
            }

            @Override
            protected void onFail(String message, int code, Object errorBody) {
                getView().hideLoading();
                getView().registerFail(message);
            }
        });
    }

    @Override
    public void registerEmail(String email, String code, String password, String passwordConfirm) {
        getView().showLoading();
        // Same path as registerPhone: a value that fails the email test is sent as a phone
        // registration.
        addSubscriber(mModel.register(email, code, password, passwordConfirm), new BaseSubscriber<HttpResult<LoginEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LoginEntity> result, int code) {
                getView().hideLoading();
                getView().registerSuccess(result.data);
            }

            @Override
            protected void onFail(String message, int code, Object errorBody) {
                getView().hideLoading();
                getView().registerFail(message);
            }
        });
    }
}
