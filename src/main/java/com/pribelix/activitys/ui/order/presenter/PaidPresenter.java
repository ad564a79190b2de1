/*
 * Presenter for PaidView: it lists orders and cancels one. Both requests go through the OrderModel
 * that createModel returns, and each outcome maps to one view callback or to showFails.
 */
package com.pribelix.activitys.ui.order.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.OrderListEntity;
import com.pribelix.activitys.ui.order.OrderContract;
import com.pribelix.activitys.ui.order.model.OrderModel;

public class PaidPresenter extends OrderContract.PaidPresenter {
    @Override
    protected OrderContract.Model createModel() {
        return new OrderModel();
    }

    @Override
    public void getOrder(String userId,int type, int offset,int typeRecycle) {
        // typeRecycle is not sent; it is captured here and returned with entity.data in
        // getOrderSuccess.
        addSubscriber(mModel.getOrder(userId, type, offset), new BaseSubscriber<HttpResult<OrderListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<OrderListEntity> entity, int code) {
                getView().getOrderSuccess(entity.data,typeRecycle);
            }

            @Override
            protected void onFail(String msg, int code,Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void cancelSub(String userId,int orderId) {
        // Success ignores the response payload and code; the view is only notified through
        // cancelSubSuccess, which carries no order id.
        addSubscriber(mModel.cancelSub(userId, orderId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult entity, int code) {
                getView().cancelSubSuccess();
            }

            @Override
            protected void onFail(String msg, int code,Object data) {
                getView().showFails(msg);
            }
        });
    }
}
