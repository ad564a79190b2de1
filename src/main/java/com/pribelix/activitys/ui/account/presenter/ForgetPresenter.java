/*
 * Runs a password reset for the forget-password screen. It shows loading, subscribes to the Model
 * call and, on either outcome, hides loading before reporting to the view.
 */
package com.pribelix.activitys.ui.account.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.ui.account.AccountContract;
import com.pribelix.activitys.ui.account.model.AccountModel;

public class ForgetPresenter extends AccountContract.ForgetPresenter {
    @Override
    protected AccountContract.Model createModel() {
        return new AccountModel();
    }

    @Override
    public void resetPassword(String phone, String password, String passwordConfirm) {
        getView().showLoading();
        // The response body is ignored; only success or the failure message reaches the view.
        // hideLoading runs in both callbacks so the spinner never stays up.
        addSubscriber(mModel.resetPassword(phone, password, passwordConfirm), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                getView().hideLoading();
                getView().forgetSuccess();
            }

            @Override
            protected void onFail(String message, int code, Object errorBody) {
                getView().hideLoading();
                getView().forgetFail(message);
            }
        });
    }
}
