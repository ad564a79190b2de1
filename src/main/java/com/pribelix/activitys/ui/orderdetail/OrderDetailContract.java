/*
 * Declares the view, presenter and model types for three order-detail screens; each view receives
 * either an OrderDetailEntity or a failure message. Only the professional presenter declares a
 * fetch method. All three presenters share the one Model, whose request returns the detail wrapped
 * in HttpResult.
 */
package com.pribelix.activitys.ui.orderdetail;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.OrderDetailEntity;

import io.reactivex.Flowable;

/**
 * description: 订单详情相关接口定义
 */

public interface OrderDetailContract {

    /**
     * The three view interfaces declare the same two callbacks but are separate types, so each
     * presenter is tied to one screen.
     */
    interface ProfessionalDetailView extends BaseView {
        void getDetailSuccess(OrderDetailEntity data);

        void showFails(String msg);
    }

    abstract class ProfessionalDetailPresenter extends BasePresenter<ProfessionalDetailView, Model> {
        public abstract void getOrderDetail(String user_id, int order_id);
    }

    interface PersonalDetailView extends BaseView {
        void getDetailSuccess(OrderDetailEntity data);

        void showFails(String msg);
    }

    /**
     * Adds no methods; it only fixes the view and model types for BasePresenter.
     */
    abstract class PersonalDetailPresenter extends BasePresenter<PersonalDetailView, Model> {
    }

    interface AfterDetailView extends BaseView {
        void getDetailSuccess(OrderDetailEntity data);

        void showFails(String msg);
    }

    abstract class AfterDetailPresenter extends BasePresenter<AfterDetailView, Model> {
    }

    /**
     * Shared by the three detail presenters.
     */
    abstract class Model extends BaseModel {
        public abstract Flowable<HttpResult<OrderDetailEntity>> getOrderDetail(String user_id, int order_id);
    }
}
