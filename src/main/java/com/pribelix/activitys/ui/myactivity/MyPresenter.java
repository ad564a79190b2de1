/*
 * Loads a user's activity data. myData hands the model's Flowable and a BaseSubscriber to
 * addSubscriber. The subscriber sends result.data to the view's getSuccess, or sends the message
 * to showFails.
 */
package com.pribelix.activitys.ui.myactivity;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.MyActivityEntity;

public class MyPresenter extends MyContract.Presenter {
    @Override
    protected MyContract.Model createModel() {
        return new Model();
    }

    @Override
    void myData(String userId) {
        addSubscriber(mModel.myData(userId), new BaseSubscriber<HttpResult<MyActivityEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MyActivityEntity> result, int code) {
                getView().getSuccess(result.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }
}
