/*
 * Declares the view, model and presenter roles for loading the user's data list. The presenter
 * calls the model's request and reports back through the view's two callbacks.
 */
package com.pribelix.activitys.ui.data;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.MyDataResult;

import io.reactivex.Flowable;

public interface DataContract {
    interface View extends BaseView {
        void getDataSuccess(MyDataResult result);

        void showFail(String message);
    }

    abstract class Model extends BaseModel {
        /**
         * orderType picks which list is fetched; OrdinaryFragment passes 1 and MajorFragment
         * passes 2.
         */
        public abstract Flowable<HttpResult<MyDataResult>> getMyData(int userId, int orderType);
    }

    abstract class Presenter extends BasePresenter<DataContract.View, DataContract.Model> {
        public abstract void getMyData(int userId, int orderType);
    }
}
