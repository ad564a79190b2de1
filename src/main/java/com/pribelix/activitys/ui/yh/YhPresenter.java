/*
 * Connects YhActivity to YhModel: yh subscribes to the model's Flowable through addSubscriber and
 * forwards the reply's data to getSuccess, or the failure message to showFails.
 */
package com.pribelix.activitys.ui.yh;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.YhEntity;

public class YhPresenter extends YhContract.Presenter {

    @Override
    protected YhContract.Model createModel() {
        return new YhModel();
    }

    @Override
    void yh(String user_id) {
        addSubscriber(mModel.yh(user_id), new BaseSubscriber<HttpResult<YhEntity>>() {
            @Override
            protected void onSuccess(HttpResult<YhEntity> yhEntityHttpResult, int code) {
                // Only the data part of HttpResult reaches the view; the code argument is not
                // passed on.
                getView().getSuccess(yhEntityHttpResult.data);
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }
}
