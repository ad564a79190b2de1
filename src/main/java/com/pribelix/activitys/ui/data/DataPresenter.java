/*
 * Creates a DataModel and relays the result of its data request to the attached view.
 */
package com.pribelix.activitys.ui.data;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.MyDataResult;

public class DataPresenter extends DataContract.Presenter {
    @Override
    protected DataContract.Model createModel() {
        return new DataModel();
    }

    @Override
    public void getMyData(int userId, int orderType) {
        // The model's Flowable goes to addSubscriber. On success the subscriber sends the payload
        // to getDataSuccess, and on failure it sends the message to showFail; the code argument is
        // ignored in both cases.
        addSubscriber(mModel.getMyData(userId, orderType), new BaseSubscriber<HttpResult<MyDataResult>>() {
            @Override
            protected void onSuccess(HttpResult<MyDataResult> data, int code) {
                getView().getDataSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFail(msg);
            }
        });
    }
}
