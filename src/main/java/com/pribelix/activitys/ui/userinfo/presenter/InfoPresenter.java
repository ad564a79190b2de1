/*
 * Runs each profile update from InfoEditContract. It shows the loading state and subscribes to the
 * model's Flowable through addSubscriber. On either outcome it hides loading before reporting
 * success, or the failure message, to the view. The model comes from createModel as an InfoModel
 * and is reached as mModel.
 */
package com.pribelix.activitys.ui.userinfo.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.ui.userinfo.InfoEditContract;
import com.pribelix.activitys.ui.userinfo.model.InfoModel;

public class InfoPresenter extends InfoEditContract.Presenter {

    @Override
    protected InfoEditContract.Model createModel() {
        return new InfoModel();
    }

    @Override
    public void upDateImage(String id, String imagePath) {
        // Loading is shown before the request and hidden in both callbacks, so neither outcome
        // leaves the indicator up.
        getView().showLoading();
        addSubscriber(mModel.upDateImage(id, imagePath), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                getView().hideLoading();
                getView().upDateImageSuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void upDateName(String id, String name) {
        getView().showLoading();
        // Same flow as the image update; only the success callback differs.
        addSubscriber(mModel.upDateName(id, name), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                getView().hideLoading();
                getView().upDateNameSuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().showFails(msg);
            }
        });
    }

}
