/*
 * Presenter for AfterView. Each method starts one request through the Model and maps its outcome
 * onto one view callback: success goes to the matching ...Success method and failure goes to
 * showFails with the message from BaseSubscriber. No method here shows or hides a loading state.
 */
package com.pribelix.activitys.ui.order.presenter;

import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.OrderListEntity;
import com.pribelix.activitys.ui.order.OrderContract;
import com.pribelix.activitys.ui.order.model.OrderModel;

public class AfterPresenter extends OrderContract.AfterPresenter {
    /**
     * Returns a new OrderModel as this presenter's Model; the methods below issue their requests
     * through mModel.
     */
    @Override
    protected OrderContract.Model createModel() {
        return new OrderModel();
    }

    @Override
    public void getOrder(String userId,int type, int offset,int typeRecycle) {
        // typeRecycle is captured by the anonymous subscriber and handed back with entity.data,
        // since the response does not contain it.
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
    public void deleteOrder(String userId,int orderId, int position) {
        // Only orderId is sent; position is captured and returned through deleteSuccess, so the
        // view gets the index as it was when the call was made, even if its list changed
        // meanwhile.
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
        // On success the view is told only that cancellation worked; which order it was is not
        // passed back.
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
}
