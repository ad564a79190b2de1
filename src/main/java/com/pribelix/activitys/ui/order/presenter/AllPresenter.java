/*
 * Presenter for AllView, the only view here that is wired to all five Model requests. Each method
 * subscribes to one Model Flowable through addSubscriber. It routes success to the matching view
 * callback and failure to showFails. Within this class only getOrderDetail also drives the view's
 * loading state around its request.
 */
package com.pribelix.activitys.ui.order.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.OrderDetailEntity;
import com.pribelix.activitys.entity.OrderListEntity;
import com.pribelix.activitys.ui.order.OrderContract;
import com.pribelix.activitys.ui.order.model.OrderModel;

public class AllPresenter extends OrderContract.AllPresenter {
    /**
     * Supplies a new OrderModel as the Model behind mModel.
     */
    @Override
    protected OrderContract.Model createModel() {
        return new OrderModel();
    }

    @Override
    public void getOrder(String userId, int type, int offset,int typeRecycle) {
        // typeRecycle is closed over by the subscriber and returned with the list, because the
        // server response does not include it.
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
    public void cancelSub(String userId, int orderId) {
        // The response body and code are ignored; cancelSubSuccess takes no arguments, so the view
        // is not told which order was cancelled.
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

    @Override
    public void deleteOrder(String userId, int orderId, int position) {
        // position goes only to deleteSuccess after the server confirms; on failure the view gets
        // just the message and no index.
        addSubscriber(mModel.deleteOrder(userId, orderId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult entity, int code) {
                getView().deleteSuccess(position);
            }

            @Override
            protected void onFail(String msg, int code,Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void cancelService(String userId,int orderId) {
        // Like cancelSub, only the outcome matters: the entity is discarded and
        // cancelServiceSuccess carries nothing.
        addSubscriber(mModel.cancelService(userId, orderId), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult entity, int code) {
                getView().cancelServiceSuccess();
            }

            @Override
            protected void onFail(String msg, int code,Object data) {
                getView().showFails(msg);
            }
        });
    }

    @Override
    public void getOrderDetail(String userId,int orderId) {
        // showLoading runs before the request is subscribed. onSuccess and onFail each call
        // hideLoading before they deliver the result or the message, so a finished request clears
        // the indicator on either path.
        getView().showLoading();
        addSubscriber(mModel.getOrderDetail(userId, orderId), new BaseSubscriber<HttpResult<OrderDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<OrderDetailEntity> entity, int code) {
                getView().hideLoading();
                getView().getDetailSuccess(entity.data);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                getView().hideLoading();
                getView().showFails(msg);

            }
        });
    }
}
