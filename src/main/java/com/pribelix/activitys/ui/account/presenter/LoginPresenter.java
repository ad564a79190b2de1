/*
 * Login presenter for phone, email and WeChat logins. It wraps each Model call with showLoading
 * and hideLoading and passes the LoginEntity from result.data to the same loginSuccess callback,
 * or the failure message to loginFail.
 */
package com.pribelix.activitys.ui.account.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.LoginEntity;
import com.pribelix.activitys.ui.account.AccountContract;
import com.pribelix.activitys.ui.account.model.AccountModel;

public class LoginPresenter extends AccountContract.LoginPresenter {

    @Override
    protected AccountContract.Model createModel() {
        return new AccountModel();
    }

    @Override
    public void login(String phone, String password) {
        getView().showLoading();
        // The account string passes straight through; AccountModel decides whether it goes to the
        // phone or email endpoint.
        addSubscriber(mModel.login(phone, password), new BaseSubscriber<HttpResult<LoginEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LoginEntity> result, int code) {
                getView().hideLoading();
                getView().loginSuccess(result.data);
            }

            @Override
            protected void onFail(String message, int code, Object errorBody) {
                getView().hideLoading();
                getView().loginFail(message);
            }
        });
    }

    @Override
    public void wxLogin(String code) {
        getView().showLoading();
        // Success and failure are handled exactly as in login, so the view cannot tell which login
        // path produced the result.
        addSubscriber(mModel.wxLogin(code), new BaseSubscriber<HttpResult<LoginEntity>>() {
            // The int code here is the response code from BaseSubscriber and hides the method's
            // code parameter inside this callback.
            @Override
            protected void onSuccess(HttpResult<LoginEntity> result, int code) {
                getView().hideLoading();
                getView().loginSuccess(result.data);
            }

            @Override
            protected void onFail(String message, int code, Object errorBody) {
                getView().hideLoading();
                getView().loginFail(message);
            }
        });
    }
}
