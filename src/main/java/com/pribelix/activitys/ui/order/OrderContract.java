/*
 * Declares, for each order screen, a view callback interface paired with an abstract presenter
 * typed on that view and on the shared abstract Model. A presenter method receives the user id
 * plus either paging values or an order id. It forwards the server-side arguments to Model, whose
 * methods each return a Flowable of HttpResult. It then reports the outcome through the view's
 * matching success callback or through showFails. The arguments typeRecycle and position never
 * reach Model; the implementations hand them back to the view unchanged.
 */
package com.pribelix.activitys.ui.order;

import com.pribelix.activitys.base.BaseModel;
import com.pribelix.activitys.base.BasePresenter;
import com.pribelix.activitys.base.BaseView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.OrderDetailEntity;
import com.pribelix.activitys.entity.OrderListEntity;

import io.reactivex.Flowable;

/**
 * description: 订单相关接口定义
 */

public interface OrderContract {

    /**
     * Callbacks for a screen that lists orders and opens a single order's detail; LookPresenter
     * supplies exactly those two requests.
     */
    interface LookView extends BaseView{
        /**
         * typeRecycle is the value the caller passed to getOrder, returned unchanged because the
         * server request does not carry it.
         */
        void getOrderSuccess(OrderListEntity orderListEntities,int typeRecycle);

        void getDetailSuccess(OrderDetailEntity data);

        void showFails(String msg);

    }
    /**
     * Abstract presenter bound to LookView and Model; a subclass implements both requests and
     * provides the Model.
     */
    abstract class LookPresenter extends BasePresenter<LookView,Model>{
        /**
         * type and offset are sent to the server; typeRecycle stays in the presenter and comes
         * back through getOrderSuccess.
         */
        public abstract void getOrder(String userId,int type,int offset,int typeRecycle);
        public abstract void getOrderDetail(String userId,int orderId);
    }



    /**
     * The widest view here: it has a success callback for every Model request, and AllPresenter
     * declares all five matching methods.
     */
    interface AllView extends BaseView{
        void getOrderSuccess(OrderListEntity orderListEntities,int typeRecycle);

        void getDetailSuccess(OrderDetailEntity data);

        void cancelSubSuccess();

        void changeSubSuccess();

        void cancelServiceSuccess();

        /**
         * position is the index given to deleteOrder, echoed back after the server confirms; the
         * server never receives it.
         */
        void deleteSuccess(int position);

        void showFails(String msg);

    }
    abstract class AllPresenter extends BasePresenter<AllView,Model>{
        public abstract void getOrder(String userId,int type,int offset,int typeRecycle);
        public abstract void cancelSub(String userId,int orderId);
        public abstract void cancelService(String userId,int orderId);
        public abstract void deleteOrder(String userId,int orderId,int position);
        public abstract void getOrderDetail(String userId,int orderId);

    }

    /**
     * PaidView, SubView, CloseView, CompleteView and AfterView each pair getOrder with some of
     * cancelSub, deleteOrder and cancelService, and the presenter declared after each view offers
     * exactly those operations.
     */
    interface PaidView extends BaseView{
        void getOrderSuccess(OrderListEntity orderListEntities,int typeRecycle);

        void cancelSubSuccess();
        void showFails(String msg);

    }
    abstract class PaidPresenter extends BasePresenter<PaidView,Model>{
        public abstract void getOrder(String userId,int type,int offset,int typeRecycle);
        public abstract void cancelSub(String userId,int orderId);
    }

    interface SubView extends BaseView{
        void getOrderSuccess(OrderListEntity orderListEntities,int typeRecycle);

        void cancelSubSuccess();

        void changeSubSuccess();

        void showFails(String msg);

    }
    abstract class SubPresenter extends BasePresenter<SubView,Model>{
        public abstract void getOrder(String userId,int type,int offset,int typeRecycle);
        public abstract void cancelSub(String userId,int orderId);

    }

    interface CloseView extends BaseView{
        void getOrderSuccess(OrderListEntity orderListEntities,int typeRecycle);

        void deleteSuccess(int position);

        void showFails(String msg);

    }
    abstract class ClosePresenter extends BasePresenter<CloseView,Model>{
        public abstract void getOrder(String userId,int type,int offset,int typeRecycle);
        public abstract void deleteOrder(String userId,int orderId,int position);

    }

    interface CompleteView extends BaseView{
        void getOrderSuccess(OrderListEntity orderListEntities,int typeRecycle);

        void deleteSuccess(int position);

        void showFails(String msg);

    }
    abstract class CompletePresenter extends BasePresenter<CompleteView,Model>{
        public abstract void getOrder(String userId,int type,int offset,int typeRecycle);
        public abstract void deleteOrder(String userId,int orderId,int position);

    }

    interface AfterView extends BaseView{
        void getOrderSuccess(OrderListEntity orderListEntities,int typeRecycle);

        void cancelServiceSuccess();

        void deleteSuccess(int position);

        void showFails(String msg);

    }
    abstract class AfterPresenter extends BasePresenter<AfterView,Model>{
        public abstract void getOrder(String userId,int type,int offset,int typeRecycle);
        public abstract void deleteOrder(String userId,int orderId,int position);
        public abstract void cancelService(String userId,int orderId);

    }



    /**
     * Every presenter above uses this as its second type argument; each method is one server
     * request keyed by userId. cancelSub, deleteOrder and cancelService return a raw HttpResult
     * because their callers look only at success or failure, never at the payload.
     */
    abstract class Model extends BaseModel{
        /**
         * Takes no typeRecycle: that value never leaves the presenter.
         */
        public abstract Flowable<HttpResult<OrderListEntity>> getOrder(String userId, int type,int offset);

        public abstract Flowable<HttpResult<OrderDetailEntity>> getOrderDetail(String userId, int orderId);

        public abstract Flowable<HttpResult> cancelSub(String userId, int orderId);

        public abstract Flowable<HttpResult> deleteOrder(String userId, int orderId);

        public abstract Flowable<HttpResult> cancelService(String userId, int orderId);

    }
}
