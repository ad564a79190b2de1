/*
 * Fetches the full activity list through HomeModel and forwards the result to the ActivityView. On
 * success only the unwrapped payload is passed on; on failure only the message is passed, through
 * showFails.
 */
package com.pribelix.activitys.ui.home.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ActivityListEntity;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.model.HomeModel;

public class ActivityPresenter extends HomeContract.ActivityPresenter {

    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

    @Override
    public void getAllActivity(String user_id) {
        addSubscriber(mModel.getAllActivity(user_id), new BaseSubscriber<HttpResult<ActivityListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ActivityListEntity> data, int code) {
                // data.data is handed over as is, with no null check, and the response code is
                // dropped.
                getView().getAllSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }
}
