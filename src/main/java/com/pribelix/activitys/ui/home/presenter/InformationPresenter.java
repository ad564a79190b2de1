/*
 * Fetches a page of information items from a given offset and returns it to the InformationView
 * together with refreshType. Only user_id and offset go to the model. refreshType stays in the
 * subscriber's closure so the view can decide how to merge the page.
 */
package com.pribelix.activitys.ui.home.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.InformationListEntity;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.model.HomeModel;

public class InformationPresenter extends HomeContract.InformationPresenter {

    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

    @Override
    public void getAllInformation(String user_id, int offset, int refreshType) {
        addSubscriber(mModel.getAllInformation(user_id, offset), new BaseSubscriber<HttpResult<InformationListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<InformationListEntity> data, int code) {
                // refreshType is captured from the outer call and returned to the view untouched.
                getView().getAllSuccess(data.data, refreshType);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }
}
