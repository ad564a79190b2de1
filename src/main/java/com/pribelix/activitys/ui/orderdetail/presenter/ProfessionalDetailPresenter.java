/*
 * Fetches one order's detail for the professional detail view: createModel supplies an
 * OrderDetailModel as mModel, and getOrderDetail subscribes to that model's request through
 * addSubscriber, routing each outcome back to the view.
 */
package com.pribelix.activitys.ui.orderdetail.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.OrderDetailEntity;
import com.pribelix.activitys.ui.orderdetail.OrderDetailContract;
import com.pribelix.activitys.ui.orderdetail.model.OrderDetailModel;

public class ProfessionalDetailPresenter extends OrderDetailContract.ProfessionalDetailPresenter {
    @Override
    protected OrderDetailContract.Model createModel() {
        return new OrderDetailModel();
    }

    @Override
    public void getOrderDetail(String user_id, int order_id) {
        // A success passes only the payload data.data to getDetailSuccess, and it may be null; a
        // failure forwards only the message to showFails, dropping the code and data.
        addSubscriber(mModel.getOrderDetail(user_id, order_id), new BaseSubscriber<HttpResult<OrderDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<OrderDetailEntity> data, int resultCode) {
                getView().getDetailSuccess(data.data);
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                getView().showFails(message);
            }
        });
    }
}
