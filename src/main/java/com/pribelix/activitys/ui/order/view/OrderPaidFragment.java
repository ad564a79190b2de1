/*
 * Shows a paged list of the user's orders, requested from PaidPresenter with 1 as the second
 * getOrder argument, and offers pay and cancel actions on each row. Loads go through setData to
 * PaidPresenter.getOrder, and the presenter replies through getOrderSuccess or showFails. The
 * offset field is the paging cursor. Paying opens ConfirmSubActivity. Cancelling goes straight to
 * the presenter with no confirmation, and cancelSubSuccess then reloads the list from the start.
 */
package com.pribelix.activitys.ui.order.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.OrderPaidAdapter;
import com.pribelix.activitys.base.BaseLazyFragment;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.OrderAllEntity;
import com.pribelix.activitys.entity.OrderListEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.listener.OrderListener;
import com.pribelix.activitys.ui.order.OrderContract;
import com.pribelix.activitys.ui.order.presenter.PaidPresenter;
import com.pribelix.activitys.ui.orderdetail.view.OrderDetailActivity;
import com.pribelix.activitys.ui.subscribe.view.ConfirmSubActivity;
import com.pribelix.activitys.utils.UserHelper;

public class OrderPaidFragment extends BaseLazyFragment<PaidPresenter> implements OnItemClickListener, OrderContract.PaidView, OrderListener, RefreshListener {

    @BindView(R.id.recycle_order_paid)
    CommRecyclerView recyclerView;
    private OrderPaidAdapter adapter;
    /**
     * Count of rows fetched so far, used as the start of the next page. Pages of 10 and 8 leave it
     * at 18. A refresh zeroes it.
     */
    private int offset = 0;
    private UserEntity userEntity;

    @Override
    protected PaidPresenter createPresenter() {
        return new PaidPresenter();
    }

    @Override
    public void initViews() {
        // Every presenter call reads userEntity.id, so initViews has to run before any load or row
        // action.
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new OrderPaidAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOrderListener(this);
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);

    }

    @Override
    protected void lazyLoad() {
        recyclerView.loadStart();
        // Type 2 makes the reply replace the adapter rows, after loadStart has shown the loading
        // state.
        setData(2);
    }

    // type: 1 refresh, 2 first load, 3 load more
    private void setData(int type) {
        // The current offset is read here, so onRefresh resets it before calling.
        mPresenter.getOrder(userEntity.id, 1, offset, type);
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_order_paid;
    }

    @Override
    public void onRefresh() {
        // Zeroed first so the refresh asks for the first page.
        offset = 0;
        setData(1);
    }

    @Override
    public void onLoadMore() {
        setData(3);
    }

    @Override
    public void paid(int position) {
        Bundle bundle = new Bundle();
        // The key here is "orderId", not the "order_id" used for the detail screen.
        bundle.putInt("orderId", adapter.getItem(position).id);
        startActivity(ConfirmSubActivity.class, bundle);
    }

    @Override
    public void cancelPaid(int position) {
        // Sent without a confirmation popup. The result arrives in cancelSubSuccess.
        mPresenter.cancelSub(userEntity.id, adapter.getItem(position).id);
    }

    @Override
    public void rate(int position) {

    }

    @Override
    public void lookRate(int position) {

    }

    @Override
    public void applyAfter(int position) {

    }

    @Override
    public void cancelApply(int position) {

    }

    @Override
    public void deleteOrder(int position) {

    }

    @Override
    public void cancelSub(int position) {

    }

    @Override
    public void goLook(int position) {

    }

    @Override
    public void changeSub(int position) {

    }

    @Override
    public void againOrder(int position) {

    }

    @Override
    public void lookOrder(int position) {

    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", adapter.getItem(position).id);
        startActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public void showFails(String msg) {
        recyclerView.loadSuccess();
        showToast(msg);
    }

    @Override
    public void getOrderSuccess(OrderListEntity orderListEntity, int type) {
        if (orderListEntity.list != null && orderListEntity.list.size() > 0) {
            // Moves the cursor only for non-empty replies. Types 1 and 2 then replace the rows,
            // and type 3 appends them.
            offset += orderListEntity.list.size();
            if (type == 1 || type == 2) {
                adapter.replaceAll(orderListEntity.list);
            } else if (type == 3){
                adapter.addAll(orderListEntity.list);
            }
            recyclerView.loadSuccess(orderListEntity.list, type);
        } else {
            // An empty or null load-more page only ends the load-more state. Other empty replies
            // go to loadSuccess with the adapter left as is.
            if (type == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(orderListEntity.list, type);
            }
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each time the tab becomes visible again, it reloads from offset 0.
        onRefresh();
    }

    @Override
    public void cancelSubSuccess() {
        showToast(getString(R.string.cancel_success));
        // A cancelled order is reflected by a full reload from offset 0, not by removing the row
        // locally.
        onRefresh();
    }
}
