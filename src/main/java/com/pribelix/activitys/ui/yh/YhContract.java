/*
 * Declares the coupon list roles: the View receives the parsed YhEntity or an error message, the
 * Presenter starts the request for a user id, and the Model returns it as a Flowable of
 * HttpResult.
 */
package com.pribelix.activitys.ui.yh;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.YhEntity;

import io.reactivex.Flowable;

public interface YhContract {

    interface View extends BaseView {

        void getSuccess(YhEntity yhEntity);

        void showFails(String msg);
    }


    abstract class Presenter extends BasePresenter<YhContract.View, YhContract.Model> {

        abstract void yh(String user_id);
    }

    abstract class Model extends BaseModel {

        abstract Flowable<HttpResult<YhEntity>> yh(String user_id);
    }
}
