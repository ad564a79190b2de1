/*
 * Declares the three roles of the screen. The view gets either the loaded entity or an error
 * message, the model returns the request as a Flowable of HttpResult, and the presenter, typed on
 * both, starts the load by user id.
 */
package com.pribelix.activitys.ui.myactivity;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.MyActivityEntity;

import io.reactivex.Flowable;

public interface MyContract {
    interface View extends BaseView{

        void getSuccess(MyActivityEntity myActivityEntity);

        void showFails(String msg);

    }
    abstract class Model extends BaseModel{

        abstract Flowable<HttpResult<MyActivityEntity>> myData(String userId);

    }
    abstract class Presenter extends BasePresenter<MyContract.View,MyContract.Model>{

        abstract void myData(String userId);

    }
}
