/*
 * Shows a second paged order list that works like OrderAllFragment but queries with 4 in place of
 * 0 and handles fewer actions. Loads go through setData to the presenter and come back in
 * getOrderSuccess, which tracks the offset and replaces or appends rows. Only delete, again-order
 * and row tap do anything. Delete goes through a TipsPop to confirm and then deleteSuccess, while
 * again-order fetches the order detail and opens a booking screen from it. The other OrderListener
 * callbacks have empty bodies, so those row buttons do nothing here.
 */
package com.pribelix.activitys.ui.order.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.OrderCloseAdapter;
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

public class OrderCloseFragment extends BaseLazyFragment<AllPresenter> implements TipsPop.TipsListener , OrderContract.AllView, OrderListener,RefreshListener, OnItemClickListener {

    @BindView(R.id.recycle_order_close)
    CommRecyclerView recyclerView;
    /**
     * Paging offset as in OrderAllFragment. It resets to 0 on refresh and grows by each non-empty
     * page, so pages of 10 and 8 give 18. A deleted row takes one off.
     */
    private int offset = 0;
    private OrderCloseAdapter adapter;
    private TipsPop tipsPop;
    /**
     * Set once in initViews and used for every presenter call, so a stored user is required before
     * the first load.
     */
    private UserEntity userEntity;

    @Override
    protected AllPresenter createPresenter() {
        return new AllPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_order_close;
    }

    @Override
    public void initViews() {
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new OrderCloseAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOrderListener(this);
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // The first load is type 2 with offset 0, so it fetches and replaces the first page.
        recyclerView.loadStart();
        setData(2);
    }

    // type: 1 refresh, 2 initial load, 3 load more
    private void setData(int type) {
        // 4 is the fixed second query argument that sets this list apart from the one in
        // OrderAllFragment.
        mPresenter.getOrder(userEntity.id,4,offset,type);
    }

    @Override
    public void onRefresh() {
        // The offset must be cleared before setData reads it, or a refresh would start mid-list.
        offset = 0;
        setData(1);
    }

    @Override
    public void onLoadMore() {
        // Sends the current offset as is; only getOrderSuccess advances it.
        setData(3);
    }

    /**
     * This and the following empty callbacks make those row buttons do nothing in this list.
     */
    @Override
    public void paid(int position) {

    }

    @Override
    public void cancelSub(int position) {

    }

    @Override
    public void cancelPaid(int position) {

    }

    @Override
    public void changeSub(int position) {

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
        deleteOrderForService(position);
    }

    @Override
    public void goLook(int position) {

    }

    @Override
    public void lookOrder(int position) {

    }

    int select;
    @Override
    public void againOrder(int position) {
        select = 1;
        mPresenter.getOrderDetail(userEntity.id,adapter.getItem(position).id);
    }

    private void deleteOrderForService(int position) {
        // Built once and reused; each call stores the tapped row and the DELETE type that confirm
        // checks.
        if (tipsPop == null) {
            tipsPop = new TipsPop(getContext());
            tipsPop.setTipsListener(this);
        }
        tipsPop.setPosition(position);
        tipsPop.setType(TipsPop.DELETE);
        tipsPop.setTips(getString(R.string.delete_tips));
        // Not shown if the host activity is finishing or the popup is already open. The position
        // is updated in either case.
        if (!getActivity().isFinishing() && !tipsPop.isShowing()) {
            tipsPop.showPopupWindow();
        }
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Opens the detail screen with the row's order id under "order_id".
        bundle.putInt("order_id",adapter.getItem(position).id);
        startActivity(OrderDetailActivity.class,bundle);
    }

    @Override
    public void getOrderSuccess(OrderListEntity listEntity, int type) {
        // An empty page leaves offset and rows untouched. Load-more just stops its footer, while
        // types 1 and 2 pass the empty list on to loadSuccess.
        if (listEntity.list == null || listEntity.list.size() <= 0) {
            if (type == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(listEntity.list,type);
            }
            return;
        }
        // For example, pages of 10 then 0 leave the offset at 10 and the rows unchanged, because
        // the empty page returns early above.
        offset += listEntity.list.size();

        // Types 1 and 2 replace the rows, type 3 appends them, and any other type leaves them
        // unchanged.
        switch (type) {
            case 2:
            case 1:
                adapter.replaceAll(listEntity.list);
                break;
            case 3:
                adapter.addAll(listEntity.list);
                break;
        }
        recyclerView.loadSuccess(listEntity.list, type);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Becoming visible again resets the offset and reloads from the first page.
        onRefresh();
    }

    @Override
    public void showFails(String msg) {
        // Only ends the loading state. The offset stays, so a retry asks for the same page.
        recyclerView.loadSuccess();
        showToast(msg);
    }

    @Override
    public void cancelSubSuccess() {

    }

    @Override
    public void changeSubSuccess() {

    }

    @Override
    public void deleteSuccess(int position) {
        // The position comes from confirm through the presenter.
        OrderAllEntity entity = adapter.getItem(position);
        adapter.remove(entity);
        // The server's list is one shorter now, so the next page starts one row earlier.
        offset--;
        adapter.notifyDataSetChanged();
        showToast(getString(R.string.delete_success));
    }

    @Override
    public void cancelServiceSuccess() {

    }

    @Override
    public void getDetailSuccess(OrderDetailEntity subOrderDetailEntity) {
        // Unlike OrderAllFragment, this always rebooks, whatever select holds. Order type 1 uses
        // the detail's normal block for the personal screen.
        if (subOrderDetailEntity.order_type == 1) {
            SubConfirmEntity subConfirmEntity = new SubConfirmEntity();
            subConfirmEntity.asterName = subOrderDetailEntity.normal.celestial_body;
            subConfirmEntity.celestial_body_id = subOrderDetailEntity.normal.celestial_body_id;
            subConfirmEntity.view_id = subOrderDetailEntity.normal.view_id;
            subConfirmEntity.time = subOrderDetailEntity.view_time;
            subConfirmEntity.observatory_id = subOrderDetailEntity.observatory_id;
            subConfirmEntity.observatoryName = subOrderDetailEntity.observatory;


            TelescopeEntity.ListBean telescopeEntity = new TelescopeEntity.ListBean();
            telescopeEntity.id = subOrderDetailEntity.telescope_id;
            telescopeEntity.name = subOrderDetailEntity.telescope;

            Bundle bundle = new Bundle();
            bundle.putInt("type",2);
            bundle.putString("total_price",subOrderDetailEntity.total_price);
            bundle.putSerializable("telescopeEntity",telescopeEntity);
            bundle.putSerializable("subConfirmEntity",subConfirmEntity);
            startActivity(PersonalSubActivity.class,bundle);
        } else {  SubConfirmEntity subConfirmEntity = new SubConfirmEntity();
            subConfirmEntity.observatory_id = subOrderDetailEntity.observatory_id;
            subConfirmEntity.telescope_id = subOrderDetailEntity.telescope_id;
            subConfirmEntity.target = subOrderDetailEntity.major.target;
            subConfirmEntity.observatoryName = subOrderDetailEntity.observatory;
            subConfirmEntity.telescope = subOrderDetailEntity.telescope;
            subConfirmEntity.time = subOrderDetailEntity.view_time;
            subConfirmEntity.view_duration_time = subOrderDetailEntity.major.view_duration_time;

            TelescopeEntity.ListBean telescopeEntity = new TelescopeEntity.ListBean();
            telescopeEntity.id = subOrderDetailEntity.telescope_id;
            telescopeEntity.name = subOrderDetailEntity.telescope;
            ObservatoryEntity observatoryEntity = new ObservatoryEntity();
            // Concatenating with an empty string turns the time zone into the text that
            // ObservatoryEntity holds.
            observatoryEntity.time_zone = subOrderDetailEntity.time_zone+"";
            Bundle bundle = new Bundle();
            bundle.putInt("type",2);
            bundle.putString("total_price",subOrderDetailEntity.total_price);
            bundle.putSerializable("observatoryEntity",observatoryEntity);
            bundle.putSerializable("telescopeEntity",telescopeEntity);
            bundle.putSerializable("subConfirmEntity",subConfirmEntity);
            startActivity(ProfessionalSubActivity.class,bundle);
        }
    }

    @Override
    public void confirm(int position, int type) {
        // Only the DELETE type is acted on; any other type from the popup is ignored.
        switch (type) {
            case TipsPop.DELETE:
                mPresenter.deleteOrder(userEntity.id,adapter.getItem(position).id,position);
                break;
        }
    }
}
