/*
 * Runs the model's requests through addSubscriber and hands the outcome to the view: the data on
 * success, the message on failure. applyCooperate shows a loading state first and hides it in both
 * outcomes before any other view call; getCooperateType shows none.
 */
package com.pribelix.activitys.ui.cooperation;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CooperateEntity;

public class CooperationPresenter extends CooperationContract.Presenter {
    @Override
    protected CooperationContract.Model createModel() {
        return new CooperationModel();
    }

    @Override
    void getCooperateType(String user_id) {
        addSubscriber(mModel.getCooperateType(user_id), new BaseSubscriber<HttpResult<CooperateEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CooperateEntity> data, int code) {
                // Passes only the payload of the HttpResult to the view.
                getView().getCooperateTypeSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    void applyCooperate(String user_id, String email, String phone, String cooperate_type) {
        getView().showLoading();
        addSubscriber(mModel.applyCooperate(user_id, email, phone, cooperate_type), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                // Loading is hidden before the success toast, as it is in the failure path.
                getView().hideLoading();
                getView().commitSuccess();
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().showFails(msg);
            }
        });
    }
}
