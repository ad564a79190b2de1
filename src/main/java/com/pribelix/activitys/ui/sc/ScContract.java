/*
 * Declares what the screen's two tabs need from each other. One Model fetches the ScEntity for a
 * user id and un-collects a single observatory or celestial body. Two presenter/view pairs, one
 * per tab, share that Model. Each presenter calls the Model and reports back through its view's
 * success callback or showFails.
 */
package com.pribelix.activitys.ui.sc;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.ScEntity;

import io.reactivex.Flowable;

public interface ScContract {

    /**
     * One Model serves both presenters; each method returns a Flowable of the server's HttpResult,
     * and only sc carries an ScEntity payload.
     */
    abstract class Model extends BaseModel{
        public abstract Flowable<HttpResult<ScEntity>> sc(String userid);
        public abstract Flowable<HttpResult> unCollectObservatory(String userid, int observatory_id);
        public abstract Flowable<HttpResult> unCollectCelestialBody(String userid, int celestial_body_id);
    }

    /**
     * Each presenter pairs its own view type with the shared Model; this one only un-collects
     * observatories, the one below only celestial bodies.
     */
    abstract class ScObservatoryPresenter extends BasePresenter<ScObservatoryView, Model> {
        public abstract void sc(String userid);
        public abstract void unCollectObservatory(String userid, int observatory_id);
    }

    abstract class ScAsterPresenter extends BasePresenter<ScAsterView, Model> {
        public abstract void sc(String userid);
        public abstract void unCollectCelestialBody(String userid, int celestial_body_id);
    }

    /**
     * Both views receive the same ScEntity from sc and take their own part of it; failures arrive
     * as a message string.
     */
    interface ScObservatoryView extends BaseView{
        public void getScObservatorySuccess(ScEntity scEntity);
        public void cancelScSuccess();
        public void showFails(String msg);
    }

    interface ScAsterView extends BaseView{
        public void getScAsterSuccess(ScEntity scEntity);
        public void cancelScSuccess();
        public void showFails(String msg);
    }


}
