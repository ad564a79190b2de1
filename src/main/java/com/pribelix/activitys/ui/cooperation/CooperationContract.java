/*
 * Groups the view callbacks, the network model and the presenter for the cooperation form. The
 * model returns RxJava Flowables of HttpResult, and the presenter is typed by View and Model
 * through BasePresenter. The abstract methods are package-private, so their implementations must
 * live in this package.
 */
package com.pribelix.activitys.ui.cooperation;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.CooperateEntity;

import io.reactivex.Flowable;

public interface CooperationContract {

    interface View extends BaseView {
        void showFails(String msg);

        void getCooperateTypeSuccess(CooperateEntity cooperateEntity);

        void commitSuccess();
    }

    abstract class Model extends BaseModel {
        abstract Flowable<HttpResult<CooperateEntity>> getCooperateType(String user_id);

        abstract Flowable<HttpResult> applyCooperate(String user_id, String email, String phone, String cooperate_type);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract void getCooperateType(String user_id);

        abstract void applyCooperate(String user_id, String email, String phone, String cooperate_type);
    }
}
