/*
 * Connects the booked-orders list to AllPresenter: the fragment requests pages and row actions,
 * and the presenter answers through getOrderSuccess, cancelSubSuccess, getDetailSuccess or
 * showFails. offset is shared by setData, onRefresh and getOrderSuccess, so every refresh zeroes
 * it before asking for the first page, and each non-empty page advances it. Row buttons reach the
 * fragment through the OrderListener methods registered on the adapter; on this page only cancel,
 * change and book again act, and tapping a row opens the detail screen. lazyLoad, onUserVisible
 * and the callbacks rely on the adapter, recycler and user set up in initViews.
 */
package com.pribelix.activitys.ui.order.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.OrderSubAdapter;
import com.pribelix.activitys.base.BaseLazyFragment;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.ObservatoryEntity;
import com.pribelix.activitys.entity.OrderDetailEntity;
import com.pribelix.activitys.entity.OrderListEntity;
import com.pribelix.activitys.entity.SubConfirmEntity;
import com.pribelix.activitys.entity.TelescopeEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.listener.OrderListener;
import com.pribelix.activitys.ui.order.OrderContract;
import com.pribelix.activitys.ui.order.presenter.AllPresenter;
import com.pribelix.activitys.ui.orderdetail.view.OrderDetailActivity;
import com.pribelix.activitys.ui.subscribe.view.PersonalSubActivity;
import com.pribelix.activitys.ui.subscribe.view.ProfessionalSubActivity;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.pop.CancelSubPop;

/**
 * Lists the booked orders, requested with status code 2, and reloads them from the start each time
 * the page becomes visible again. A row can be cancelled after the confirmation popup, opened in
 * detail, or booked again by loading its detail and opening the matching booking screen.
 */
public class OrderSubFragment extends BaseLazyFragment<AllPresenter> implements CancelSubPop.CancelSubListener, OrderContract.AllView, OrderListener, RefreshListener, OnItemClickListener {

    /**
     * Filled in by the view binding from recycle_order_sub, and nulled again on unbind.
     */
    @BindView(R.id.recycle_order_sub)
    CommRecyclerView recyclerView;
    private OrderSubAdapter adapter;
    /**
     * Rows received so far, used as the paging start. Only onRefresh resets it to 0.
     */
    private int offset = 0;
    private UserEntity userEntity;
    /**
     * Built on the first cancel and then reused; the position stored on it tells cancel which row
     * to drop.
     */
    private CancelSubPop cancelSubPop;

    @Override
    protected AllPresenter createPresenter() {
        return new AllPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_order_sub;
    }

    @Override
    public void initViews() {
        // The stored user's id is sent with every request below.
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new OrderSubAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOrderListener(this);
        // The recycler reports pull-to-refresh and load-more to this fragment, and the adapter
        // reports row buttons and taps.
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Shows the loading state, then asks for the first page at the current offset, which is 0
        // unless a refresh or an earlier page has already run.
        recyclerView.loadStart();
        setData(2);
    }

    // type: 1 refresh, 2 first load, 3 load more
    private void setData(int type) {
        // 2 selects the order status this page lists. offset is read at call time.
        mPresenter.getOrder(userEntity.id, 2, offset, type);
    }

    @Override
    public void onRefresh() {
        // Must be zeroed first, or the refresh would start after the rows already shown.
        offset = 0;
        setData(1);
    }

    @Override
    public void onLoadMore() {
        // Keeps offset, so the next page starts after the rows received so far.
        setData(3);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each return to the page reloads from the start, which drops any pages loaded beyond the
        // first.
        onRefresh();
    }

    @Override
    public void cancelSub(int position) {
        if (cancelSubPop == null) {
            cancelSubPop = new CancelSubPop(getContext());
            cancelSubPop.setCancelSubListener(this);
        }
        // The position is set on every call because the same popup is reused across rows.
        cancelSubPop.setPosition(position);
        cancelSubPop.setTips("50");
        // Skips showing on a finishing activity, and avoids a second show over a popup that is
        // already open.
        if (!getActivity().isFinishing() && !cancelSubPop.isShowing()) {
            cancelSubPop.showPopupWindow();
        }
    }

    /**
     * Confirm callback of cancelSubPop.
     */
    @Override
    public void cancel(int position) {
        // The order id is looked up by the position the popup stored; on success, cancelSubSuccess
        // triggers a full refresh.
        mPresenter.cancelSub(userEntity.id, adapter.getItem(position).id);
    }

    @Override
    public void changeSub(int position) {
        // Only shows a toast with the position; no request is made.
        showToast("修改预约" + position);
    }

    @Override
    public void rate(int position) {

    }

    @Override
    public void applyAfter(int position) {

    }

    @Override
    public void cancelApply(int position) {

    }

    @Override
    public void paid(int position) {

    }

    @Override
    public void cancelPaid(int position) {

    }

    @Override
    public void deleteOrder(int position) {

    }

    @Override
    public void lookOrder(int position) {

    }

    @Override
    public void lookRate(int position) {

    }

    @Override
    public void goLook(int position) {

    }

    @Override
    public void againOrder(int position) {
        // Booking again first fetches the full order; getDetailSuccess then builds the extras for
        // the booking screen.
        mPresenter.getOrderDetail(userEntity.id, adapter.getItem(position).id);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Only the order id is passed to the detail screen.
        bundle.putInt("order_id", adapter.getItem(position).id);
        startActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public void getOrderSuccess(OrderListEntity orderListEntity, int type) {
        // A null or empty page leaves offset and the adapter unchanged.
        if (orderListEntity.list != null && orderListEntity.list.size() > 0) {
            // Advances by the page size: starting from 0, a first page of 10 rows gives 10, and a
            // load-more page of 10 gives 20.
            offset += orderListEntity.list.size();
            // Refresh and first load replace the rows; load more appends to them.
            if (type == 1 || type == 2) {
                adapter.replaceAll(orderListEntity.list);
            } else if (type == 3) {
                adapter.addAll(orderListEntity.list);
            }
            recyclerView.loadSuccess(orderListEntity.list, type);
        } else {
            // An empty load-more page ends paging, while an empty refresh or first load still
            // reaches loadSuccess with that list.
            if (type == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(orderListEntity.list, type);
            }
        }
    }

    @Override
    public void cancelSubSuccess() {
        showToast(getString(R.string.cancel_success));
        // Reloads from offset 0 after the cancel.
        onRefresh();
    }

    @Override
    public void changeSubSuccess() {

    }

    @Override
    public void cancelServiceSuccess() {

    }

    @Override
    public void deleteSuccess(int position) {

    }

    @Override
    public void getDetailSuccess(OrderDetailEntity detailEntity) {
        // order_type 1 goes to the personal booking screen; any other value goes to the
        // professional one.
        if (detailEntity.order_type == 1) {//个人
            // Copies the body, slot, time, observatory and telescope from the old order, so that
            // PersonalSubActivity's readOrder can prefill them.
            SubConfirmEntity subConfirmEntity = new SubConfirmEntity();
            subConfirmEntity.asterName = detailEntity.normal.celestial_body;
            subConfirmEntity.celestial_body_id = detailEntity.normal.celestial_body_id;
            subConfirmEntity.view_id = detailEntity.normal.view_id;
            subConfirmEntity.time = detailEntity.view_time;
            subConfirmEntity.observatory_id = detailEntity.observatory_id;
            subConfirmEntity.observatoryName = detailEntity.observatory;
            TelescopeEntity.ListBean telescopeEntity = new TelescopeEntity.ListBean();
            telescopeEntity.id = detailEntity.telescope_id;
            telescopeEntity.name = detailEntity.telescope;
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("total_price", detailEntity.total_price);
            bundle.putSerializable("telescopeEntity", telescopeEntity);
            bundle.putSerializable("subConfirmEntity", subConfirmEntity);
            startActivity(PersonalSubActivity.class, bundle);

        } else {//专业
            SubConfirmEntity subConfirmEntity = new SubConfirmEntity();
            subConfirmEntity.observatory_id = detailEntity.observatory_id;
            subConfirmEntity.telescope_id = detailEntity.telescope_id;
            subConfirmEntity.target = detailEntity.major.target;
            subConfirmEntity.observatoryName = detailEntity.observatory;
            subConfirmEntity.telescope = detailEntity.telescope;
            subConfirmEntity.time = detailEntity.view_time;
            subConfirmEntity.view_duration_time = detailEntity.major.view_duration_time;
            TelescopeEntity.ListBean telescopeEntity = new TelescopeEntity.ListBean();
            telescopeEntity.id = detailEntity.telescope_id;
            telescopeEntity.name = detailEntity.telescope;
            ObservatoryEntity observatoryEntity = new ObservatoryEntity();
            // Concatenating with "" turns time_zone into text.
            observatoryEntity.time_zone = detailEntity.time_zone + "";
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("total_price", detailEntity.total_price);
            bundle.putSerializable("observatoryEntity", observatoryEntity);
            bundle.putSerializable("telescopeEntity", telescopeEntity);
            bundle.putSerializable("subConfirmEntity", subConfirmEntity);
            startActivity(ProfessionalSubActivity.class, bundle);
        }
    }

    @Override
    public void showFails(String msg) {
        // Passes no list, so the adapter and offset stay as they were; then the message is
        // toasted.
        recyclerView.loadSuccess();
        showToast(msg);
    }
}
