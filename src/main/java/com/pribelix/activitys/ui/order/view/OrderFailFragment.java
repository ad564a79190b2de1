/*
 * Shows a paged list of the user's orders, requested from AllPresenter with 5 as the second
 * getOrder argument. From that list the user can open an order, delete it, cancel a service on it,
 * or reorder. Loading goes through setData to AllPresenter.getOrder, and the presenter replies
 * through getOrderSuccess or showFails. The offset field is the paging cursor that these replies
 * advance. One lazily built TipsPop confirms both deletes and service cancellations, and confirm
 * sends the stored type to the matching presenter call. A confirmed delete only patches the
 * adapter. A confirmed cancellation reloads the whole list. Reordering fetches the order detail,
 * then opens a subscribe screen from getDetailSuccess.
 */
package com.pribelix.activitys.ui.order.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.OrderFailAdapter;
import com.pribelix.activitys.base.BaseLazyFragment;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.ObservatoryEntity;
import com.pribelix.activitys.entity.OrderAllEntity;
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
import com.pribelix.activitys.widgets.pop.TipsPop;

public class OrderFailFragment extends BaseLazyFragment<AllPresenter> implements TipsPop.TipsListener, OrderContract.AllView, OrderListener, RefreshListener, OnItemClickListener {

    @BindView(R.id.recycle_order_after)
    CommRecyclerView recyclerView;
    private OrderFailAdapter adapter;
    /**
     * Rows fetched and kept, sent as the start of the next page. For example, two pages of 10 give
     * 20, and one delete then gives 19.
     */
    private int offset = 0;
    private UserEntity userEntity;
    /**
     * Shared by cancelApply and deleteOrderForService. Whichever ran last sets the position and
     * type that confirm receives.
     */
    private TipsPop tipsPop;

    @Override
    protected AllPresenter createPresenter() {
        return new AllPresenter();
    }

    @Override
    public void initViews() {
        // Every presenter call reads userEntity.id, so this must be set before the first load.
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new OrderFailAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOrderListener(this);
        // Routes the pull-to-refresh and load-more gestures to onRefresh and onLoadMore.
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Shows the loading state first. Type 2 then makes the reply replace the adapter rows.
        recyclerView.loadStart();
        setData(2);
    }

    // type: 1 refresh, 2 first load, 3 load more
    private void setData(int type) {
        // offset is read at call time. onRefresh zeroes it first, and onLoadMore keeps it.
        mPresenter.getOrder(userEntity.id, 5, offset, type);
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_after_order;
    }

    @Override
    public void onRefresh() {
        // Must come before setData so the request asks for the first page.
        offset = 0;
        setData(1);
    }

    @Override
    public void onLoadMore() {
        // Continues from the rows already held.
        setData(3);
    }

    @Override
    public void paid(int position) {

    }

    @Override
    public void cancelPaid(int position) {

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
        // Same lazy creation as in deleteOrderForService. Whichever method runs first builds the
        // popup for both.
        if (tipsPop == null) {
            tipsPop = new TipsPop(getContext());
            tipsPop.setTipsListener(this);
        }
        tipsPop.setPosition(position);
        // Marks the request as a service cancellation, so confirm calls cancelService and not
        // deleteOrder.
        tipsPop.setType(TipsPop.CANCEL_SERVICE);
        tipsPop.setTips(getString(R.string.cancel_service_tips));
        // The popup is skipped while the activity is finishing, or if it is already showing.
        if (!getActivity().isFinishing() && !tipsPop.isShowing()) {
            tipsPop.showPopupWindow();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Every return to this tab discards the loaded pages and fetches from offset 0.
        onRefresh();
    }

    @Override
    public void deleteOrder(int position) {
        deleteOrderForService(position);
    }

    @Override
    public void cancelSub(int position) {

    }

    @Override
    public void goLook(int position) {

    }

    @Override
    public void lookOrder(int position) {
        // Opens the same detail screen as a row tap, under the key "order_id".
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", adapter.getItem(position).id);
        startActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public void changeSub(int position) {

    }

    @Override
    public void againOrder(int position) {
        // Fetches the order detail, and getDetailSuccess then builds the subscribe screen's extras
        // from it.
        mPresenter.getOrderDetail(userEntity.id, adapter.getItem(position).id);
    }

    private void deleteOrderForService(int position) {
        if (tipsPop == null) {
            tipsPop = new TipsPop(getContext());
            tipsPop.setTipsListener(this);
        }
        // The position is stored on the popup and comes back through confirm.
        tipsPop.setPosition(position);
        tipsPop.setType(TipsPop.DELETE);
        tipsPop.setTips(getString(R.string.delete_tips));
        if (!getActivity().isFinishing() && !tipsPop.isShowing()) {
            tipsPop.showPopupWindow();
        }
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", adapter.getItem(position).id);
        startActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public void showFails(String msg) {
        // Handles failures of every request. It calls the no-argument loadSuccess, then shows the
        // message.
        recyclerView.loadSuccess();
        showToast(msg);
    }

    @Override
    public void getOrderSuccess(OrderListEntity orderListEntity, int type) {
        if (orderListEntity.list != null && orderListEntity.list.size() > 0) {
            // Advances the cursor only when rows arrived, so an empty load-more page leaves it
            // unchanged.
            offset += orderListEntity.list.size();
            // Types 1 and 2 replace the rows, and type 3 appends them.
            if (type == 1 || type == 2) {
                adapter.replaceAll(orderListEntity.list);
            } else if (type == 3){
                adapter.addAll(orderListEntity.list);
            }
            recyclerView.loadSuccess(orderListEntity.list, type);
        } else {
            // An empty or null load-more page only ends the load-more state. An empty refresh goes
            // to loadSuccess with the adapter contents left as they were.
            if (type == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(orderListEntity.list, type);
            }
        }
    }

    @Override
    public void cancelServiceSuccess() {
        showToast(getString(R.string.cancel_success));
        // Reloads from offset 0 rather than patching the row locally, so the list reflects the
        // server after the cancellation.
        onRefresh();
    }

    @Override
    public void cancelSubSuccess() {

    }

    @Override
    public void changeSubSuccess() {

    }

    @Override
    public void deleteSuccess(int position) {
        // The position came from confirm through the presenter, so it indexes the row the user
        // confirmed.
        OrderAllEntity orderAllEntity = adapter.getItem(position);
        adapter.remove(orderAllEntity);
        // The server's list is one shorter now, so the next page starts one row earlier.
        offset--;
        adapter.notifyDataSetChanged();
        showToast(getString(R.string.delete_success));
    }

    @Override
    public void confirm(int position, int type) {
        // Dispatches on the type stored by deleteOrderForService or cancelApply. Any other type is
        // ignored.
        if (type == TipsPop.DELETE) {
            mPresenter.deleteOrder(userEntity.id, adapter.getItem(position).id, position);
        } else if (type == TipsPop.CANCEL_SERVICE) {
            // cancelService takes no position. Its success handler refreshes the list.
            mPresenter.cancelService(userEntity.id, adapter.getItem(position).id);
        }
    }

    @Override
    public void getDetailSuccess(OrderDetailEntity detailEntity) {
        // order_type 1 goes to PersonalSubActivity using the normal block, and every other value
        // goes to ProfessionalSubActivity using the major block.
        if (detailEntity.order_type == 1) {//个人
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
            // Both branches pass type 2 and total_price, along with serialized entities.
            bundle.putInt("type", 2);
            bundle.putString("total_price", detailEntity.total_price);
            bundle.putSerializable("telescopeEntity", telescopeEntity);
            bundle.putSerializable("subConfirmEntity", subConfirmEntity);
            startActivity(PersonalSubActivity.class, bundle);

        } else {//专业
            // Besides the target and duration from major, this branch copies the telescope id and
            // name into subConfirmEntity.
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
            // Converted to a String by appending an empty string, because the ObservatoryEntity
            // field is filled from the numeric detail value.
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
}
