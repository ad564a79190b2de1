/*
 * Runs the two account actions of the "me" tab, binding an email and switching mode, through
 * HomeModel, and drives the view's loading indicator and result callbacks. Both success callbacks
 * report the value the caller sent, the email or the mode, rather than anything read from the
 * response. The view therefore shows what was requested once the server accepts it.
 */
package com.pribelix.activitys.ui.home.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.model.HomeModel;

public class MePresenter extends HomeContract.MePresenter {
    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

    @Override
    public void bindEmail(String user_id, String email) {
        // The indicator is shown before the request is subscribed, and both callbacks hide it, so
        // it is cleared whether the request succeeds or fails.
        getView().showLoading();
        addSubscriber(mModel.bindEmail(user_id, email), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                getView().hideLoading();
                getView().bindEmailSuccess(email);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void changeMode(int userId,int mode) {
        addSubscriber(mModel.changeMode(userId,mode), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                getView().hideLoading();
                // The mode argument, not a field of the response, is reported as the new mode.
                getView().changeModeSuccess(mode);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().showFails(msg);
            }
        });
    }
}
