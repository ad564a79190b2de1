/*
 * Shows a paged list of the user's orders, requested from AllPresenter with 3 as the second
 * getOrder argument, and handles the row actions its adapter reports. Loading goes lazyLoad or
 * onRefresh or onLoadMore, then setData, then AllPresenter.getOrder, which answers through
 * getOrderSuccess or showFails. The offset field counts the rows held so far and is sent as the
 * paging start, while the type argument decides whether a reply replaces or extends the adapter.
 * Deleting runs deleteOrder, then the shared TipsPop, then confirm, then the presenter, then
 * deleteSuccess. Reordering runs againOrder, then getDetailSuccess, which opens a subscribe
 * screen.
 */
package com.pribelix.activitys.ui.order.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.OrderCompleteAdapter;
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

public class OrderCompleteFragment extends BaseLazyFragment<AllPresenter> implements TipsPop.TipsListener, OrderContract.AllView, OnItemClickListener, OrderListener, RefreshListener{

    @BindView(R.id.recycle_order_complete)
    CommRecyclerView recyclerView;
    /**
     * Holds the rows on screen. Every position passed to a callback is turned into an order
     * through adapter.getItem.
     */
    private OrderCompleteAdapter adapter;
    /**
     * Paging cursor. It counts the rows fetched and kept, and setData sends it as the start of the
     * next page. For example, a first load of 10 rows sets it to 10, a load-more of 10 sets it to
     * 20, and one delete brings it to 19.
     */
    private int offset = 0;
    private UserEntity userEntity;
    /**
     * Built on the first delete request and reused after that. It carries the row position and
     * action type until the user confirms.
     */
    private TipsPop tipsPop;

    @Override
    protected AllPresenter createPresenter() {
        return new AllPresenter();
    }

    @Override
    public void initViews() {
        // Read once here. Every presenter call uses userEntity.id, so initViews must run before
        // lazyLoad, onRefresh or any row action.
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new OrderCompleteAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The adapter reports row buttons to the OrderListener methods below. The recycler reports
        // pull and scroll gestures to onRefresh and onLoadMore.
        adapter.setOrderListener(this);
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        recyclerView.loadStart();
        // Type 2 makes getOrderSuccess replace the adapter contents, just as a refresh does.
        setData(2);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each time the tab becomes visible again, the list reloads from offset 0, so pages added
        // by load-more are replaced by the first page.
        onRefresh();
    }

    // type: 1 refresh, 2 first load, 3 load more
    private void setData(int type) {
        // offset is read when this is called, so callers that want the first page must reset it
        // beforehand, as onRefresh does.
        mPresenter.getOrder(userEntity.id, 3, offset, type);
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_order_complete;
    }

    @Override
    public void onRefresh() {
        // Reset before the request, because setData reads the field right away.
        offset = 0;
        setData(1);
    }

    @Override
    public void onLoadMore() {
        // offset is left as it is, so the request starts after the rows already held.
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
        // Only shows a toast with the row position. No screen is opened.
        showToast("评价" + position);
    }

    @Override
    public void lookRate(int position) {
        showToast("查看评价" + position);
    }

    @Override
    public void applyAfter(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", adapter.getItem(position).id);
        // ApplyOrderActivity gets the row's order id under the key "order_id".
        startActivity(ApplyOrderActivity.class, bundle);
    }

    @Override
    public void cancelApply(int position) {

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
    public void changeSub(int position) {

    }

    @Override
    public void againOrder(int position) {
        // Requests the full order detail. The reply comes back through getDetailSuccess, which
        // opens the subscribe screen.
        mPresenter.getOrderDetail(userEntity.id, adapter.getItem(position).id);
    }

    @Override
    public void lookOrder(int position) {

    }

    private void deleteOrderForService(int position) {
        if (tipsPop == null) {
            tipsPop = new TipsPop(getContext());
            tipsPop.setTipsListener(this);
        }
        // Position and type are stored on the reused popup each time, so confirm gets back the
        // values from the most recent request.
        tipsPop.setPosition(position);
        tipsPop.setType(TipsPop.DELETE);
        tipsPop.setTips(getString(R.string.delete_tips));
        // The popup is not shown while the host activity is finishing, or when it is already on
        // screen.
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
    public void getOrderSuccess(OrderListEntity orderListEntity, int type) {
        if (orderListEntity.list != null && orderListEntity.list.size() > 0) {
            // Grows by the size of each non-empty reply, whatever the request type. After a
            // refresh (offset reset to 0) that returns 10 rows, it is 10.
            offset += orderListEntity.list.size();
            // Refresh (1) and first load (2) replace the rows. Load-more (3) appends them.
            if (type == 1 || type == 2) {
                adapter.replaceAll(orderListEntity.list);
            } else if (type == 3){
                adapter.addAll(orderListEntity.list);
            }
            recyclerView.loadSuccess(orderListEntity.list, type);
        } else {
            // An empty or null page on load-more only ends the load-more state. On refresh or
            // first load, the empty list goes to loadSuccess and the adapter is left unchanged.
            if (type == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(orderListEntity.list, type);
            }
        }
    }

    @Override
    public void showFails(String msg) {
        // Used for every request type. It calls the no-argument loadSuccess, then shows the
        // message.
        recyclerView.loadSuccess();
        showToast(msg);
    }

    @Override
    public void cancelServiceSuccess() {

    }

    @Override
    public void cancelSubSuccess() {

    }


    @Override
    public void changeSubSuccess() {

    }

    @Override
    public void deleteSuccess(int position) {
        // The position has travelled from confirm through the presenter and back here, so it
        // points at the row the user chose.
        OrderAllEntity orderAllEntity = adapter.getItem(position);
        adapter.remove(orderAllEntity);
        // The server's list is one shorter now, so the next page starts one row earlier.
        offset--;
        // The list is patched locally and not refetched, which is why offset is decremented above.
        adapter.notifyDataSetChanged();
        showToast(getString(R.string.delete_success));
    }

    @Override
    public void confirm(int position, int type) {
        // Only the delete type is handled. This tab never asks the popup for any other action.
        if (type == TipsPop.DELETE) {
            mPresenter.deleteOrder(userEntity.id, adapter.getItem(position).id, position);
        }
    }

    @Override
    public void getDetailSuccess(OrderDetailEntity detailEntity) {
        // order_type 1 opens PersonalSubActivity, reading from the normal block. Any other value
        // opens ProfessionalSubActivity, reading from the major block.
        if (detailEntity.order_type == 1) {//个人
            SubConfirmEntity subConfirmEntity = new SubConfirmEntity();
            subConfirmEntity.asterName = detailEntity.normal.celestial_body;
            subConfirmEntity.celestial_body_id = detailEntity.normal.celestial_body_id;
            subConfirmEntity.view_id = detailEntity.normal.view_id;
            subConfirmEntity.time = detailEntity.view_time;
            subConfirmEntity.observatory_id = detailEntity.observatory_id;
            subConfirmEntity.observatoryName = detailEntity.observatory;
            // The telescope goes in as its own ListBean holding only the id and name from the
            // detail.
            TelescopeEntity.ListBean telescopeEntity = new TelescopeEntity.ListBean();
            telescopeEntity.id = detailEntity.telescope_id;
            telescopeEntity.name = detailEntity.telescope;
            Bundle bundle = new Bundle();
            // Both branches send type 2 and the detail's total_price with the entities.
            bundle.putInt("type", 2);
            bundle.putString("total_price", detailEntity.total_price);
            bundle.putSerializable("telescopeEntity", telescopeEntity);
            bundle.putSerializable("subConfirmEntity", subConfirmEntity);
            startActivity(PersonalSubActivity.class, bundle);

        } else {//专业
            // Unlike the personal branch, the telescope id and name are also copied into
            // subConfirmEntity, along with the target and viewing duration.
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
            // time_zone is turned into a String by concatenating it with an empty string.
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
