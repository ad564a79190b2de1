/*
 * Runs the celestial-body tab's requests. It takes Flowables from ScModel and subscribes them
 * through addSubscriber with a BaseSubscriber. The outcome goes to the ScAsterView: a loaded
 * ScEntity to getScAsterSuccess, a finished un-collect to cancelScSuccess, and any failure to
 * showFails.
 */
package com.pribelix.activitys.ui.sc.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ScEntity;
import com.pribelix.activitys.ui.sc.ScContract;
import com.pribelix.activitys.ui.sc.model.ScModel;

public class ScAsterPresenter extends ScContract.ScAsterPresenter {

    @Override
    protected ScContract.Model createModel() {
        // A fresh ScModel is returned as this presenter's model, and the mModel calls below go to
        // it.
        return new ScModel();
    }

    @Override
    public void sc(String userid) {
        addSubscriber(mModel.sc(userid), new BaseSubscriber<HttpResult<ScEntity>>(){
            @Override
            protected void onSuccess(HttpResult<ScEntity> data, int code) {
                // Only the HttpResult payload reaches the view; the status code is not used.
                getView().getScAsterSuccess(data.data);
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                // The failure code and data are dropped, and the view receives only the message to
                // show.
                getView().showFails(message);
            }
        });
    }

    @Override
    public void unCollectCelestialBody(String userid, int celestial_body_id) {
        addSubscriber(mModel.unCollectCelestialBody(userid, celestial_body_id), new BaseSubscriber<HttpResult>(){
            @Override
            protected void onSuccess(HttpResult data, int code) {
                // ScAsterFragment removes the row itself before this reply arrives, so success
                // only signals the view and passes no data.
                getView().cancelScSuccess();
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }

}
