/*
 * Fetches pages of the observatory list by user, offset and keyword. Each call disposes the
 * previous subscriber before starting a new one. The caller's type is passed back with the page.
 */
package com.pribelix.activitys.ui.observatory.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ObservatoryListEntity;
import com.pribelix.activitys.ui.observatory.ObservatoryContract;
import com.pribelix.activitys.ui.observatory.model.ObservatoryModel;

public class ObservatoryPresenter extends ObservatoryContract.ObservatoryPresenter {
    /**
     * The list request in flight; a newer one cancels it, so an older keyword's page never lands.
     */
    private BaseSubscriber<HttpResult<ObservatoryListEntity>> listing;

    @Override
    protected ObservatoryContract.Model createModel() {
        return new ObservatoryModel();
    }

    @Override
    public void getAllObservatory(String id, int offset, String searchKey, int type) {
        // listing is null only before the first call; after that it holds the latest subscriber,
        // finished or not.
        if (listing != null) {
            listing.dispose();
        }
        // The assignment inside the argument list runs before addSubscriber is invoked, so listing
        // already points at the new subscriber.
        addSubscriber(mModel.getAllObservatory(id, offset, searchKey), listing = new BaseSubscriber<HttpResult<ObservatoryListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ObservatoryListEntity> result, int code) {
                getView().getAllObservatorySuccess(result.data, type);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().showFails(msg);
            }
        });
    }
}
