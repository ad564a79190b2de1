/*
 * Runs the activity screen's two requests through SubjectModel and routes each outcome to the
 * view: details to getDetailSuccess, a completed application to addActivitySuccess, and a failure
 * to showFails. Each subscription is handed to addSubscriber from BasePresenter rather than kept
 * here.
 */
package com.pribelix.activitys.ui.subject.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ActivityDetailEntity;
import com.pribelix.activitys.ui.subject.SubjectContract;
import com.pribelix.activitys.ui.subject.model.SubjectModel;

public class ActivitiyDetailPresenter extends SubjectContract.ActivityDetailPresenter {

    @Override
    protected SubjectContract.Model createModel() {
        return new SubjectModel();
    }

    @Override
    public void getActivityDetail(String userId, int activityId) {
        addSubscriber(mModel.getActivityDetail(userId, activityId), new
                BaseSubscriber<HttpResult<ActivityDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<ActivityDetailEntity> result, int code) {
                        // result.data is passed on without a null check; the activity's
                        // getDetailSuccess ignores null.
                        getView().getDetailSuccess(result.data);
                    }

                    @Override
                    protected void onFail(String message, int code, Object data) {
                        getView().showFails(message);
                    }
                });
    }

    @Override
    public void addActivity(String userId, int activityId, String contact, String contactPhone, int
            number) {
        // The loading indicator is shown before the request and hidden in both onSuccess and
        // onFail; the detail request shows none.
        getView().showLoading();
        addSubscriber(mModel.addActivity(userId, activityId, contact, contactPhone, number), new
                BaseSubscriber<HttpResult>() {

                    @Override
                    protected void onSuccess(HttpResult result, int code) {
                        getView().hideLoading();
                        getView().addActivitySuccess();
                    }

                    @Override
                    protected void onFail(String message, int code, Object data) {
                        getView().hideLoading();
                        getView().showFails(message);
                    }
                });
    }
}
