/*
 * Loads the home-screen payload for a user through HomeModel.getHomeData and passes either the
 * payload or the failure message to the HomeView.
 */
package com.pribelix.activitys.ui.home.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.HomeEntity;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.model.HomeModel;

public class HomePresenter extends HomeContract.HomePresenter {

    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

    @Override
    public void getHomeData(String user_id) {
        addSubscriber(mModel.getHomeData(user_id), new BaseSubscriber<HttpResult<HomeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<HomeEntity> data, int code) {
                // Only data.data reaches the view, and a null payload is passed on unchanged.
                getView().getHomeDataSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }
}
