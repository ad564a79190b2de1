/*
 * Presenter for LookView: it fetches a page of orders or one order's detail through the OrderModel
 * from createModel. It reports results through getOrderSuccess or getDetailSuccess. Only the
 * detail request wraps itself in showLoading and hideLoading; the list request leaves the loading
 * state alone.
 */
package com.pribelix.activitys.ui.order.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.OrderDetailEntity;
import com.pribelix.activitys.entity.OrderListEntity;
import com.pribelix.activitys.ui.order.OrderContract;
import com.pribelix.activitys.ui.order.model.OrderModel;

public class LookPresenter extends OrderContract.LookPresenter {
    @Override
    protected OrderContract.Model createModel() {
        return new OrderModel();
    }

    @Override
    public void getOrder(String userId,int type, int offset,int typeRecycle) {
        // typeRecycle travels only through the subscriber's closure and is returned with the list
        // data.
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
    public void getOrderDetail(String userId,int orderId) {
        // Loading is shown before subscribing. Both completion paths call hideLoading first, so a
        // success or a failure each hides it once before the view gets the detail or the message.
        getView().showLoading();
        addSubscriber(mModel.getOrderDetail(userId, orderId), new BaseSubscriber<HttpResult<OrderDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<OrderDetailEntity> entity, int code) {
                getView().hideLoading();
                getView().getDetailSuccess(entity.data);
            }

            @Override
            protected void onFail(String msg, int code,Object data) {
                getView().hideLoading();
                getView().showFails(msg);

            }
        });
    }
}
