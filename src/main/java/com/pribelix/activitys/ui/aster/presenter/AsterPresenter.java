/*
 * Loads the type list and the paged aster list for the list screen, forwarding each result or
 * failure message to the view. getAster keeps its latest subscriber in listing and disposes it
 * before starting another, so only the newest list request can reach getAsterSuccess. getAsterType
 * requests are not tracked this way.
 */
package com.pribelix.activitys.ui.aster.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.AsterListEntity;
import com.pribelix.activitys.entity.AsterTypeEntity;
import com.pribelix.activitys.ui.aster.AsterContract;
import com.pribelix.activitys.ui.aster.model.AsterModel;

public class AsterPresenter extends AsterContract.AsterPresenter {
    /**
     * The list request in flight; a newer one cancels it, so an older keyword's page never lands.
     */
    private BaseSubscriber<HttpResult<AsterListEntity>> listing;

    @Override
    protected AsterContract.Model createModel() {
        return new AsterModel();
    }

    @Override
    public void getAsterType(String userId) {
        // The type entity is unwrapped from data.data and passed on as is.
        addSubscriber(mModel.getAsterType(userId), new BaseSubscriber<HttpResult<AsterTypeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<AsterTypeEntity> data, int code) {
                getView().getAsterTypeSuccess(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object errorData) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void getAster(String userId, int offset, String sort, String typeId, String keyword, int type, int observatory_id, int check) {
        // On the first call listing is null and nothing is disposed.
        if (listing != null) {
            listing.dispose();
        }
        // The assignment inside the argument stores the new subscriber before addSubscriber runs,
        // ready for the next call to dispose it. type is not sent to the model: it is captured and
        // handed back with the result, so the view can tell a fresh load from an appended page.
        addSubscriber(mModel.getAster(userId, offset, sort, typeId, keyword, observatory_id, check), listing = new BaseSubscriber<HttpResult<AsterListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<AsterListEntity> data, int code) {
                getView().getAsterSuccess(data.data,type);
            }

            @Override
            protected void onFail(String msg, int code, Object errorData) {
                getView().showFails(msg);
            }
        });
    }


}
