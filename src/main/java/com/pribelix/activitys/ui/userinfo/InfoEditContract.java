/*
 * Defines the contract for editing a user's avatar and nickname. The presenter starts each update
 * through the model's Flowable, and the view receives one success callback per kind of update, or
 * showFails with a message on failure.
 */
package com.pribelix.activitys.ui.userinfo;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;

import io.reactivex.Flowable;

public interface InfoEditContract {

    interface View extends BaseView {

        void upDateImageSuccess();

        void upDateNameSuccess();

        void showFails(String msg);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void upDateImage(String id, String imagePath);
        public abstract void upDateName(String id, String name);
    }

    abstract class Model extends BaseModel {
        public abstract Flowable<HttpResult> upDateImage(String id, String imagePath);
        public abstract Flowable<HttpResult> upDateName(String id, String name);
    }

}
