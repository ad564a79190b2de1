/*
 * Shows a paged list of orders fetched through LookPresenter, and handles actions on single rows.
 * lazyLoad, onRefresh and onLoadMore call setData with a load type, and the presenter answers
 * through getOrderSuccess or showFails. offset counts the rows already loaded and is the paging
 * position for the next request. goLook and againOrder first set select and then request the order
 * detail; getDetailSuccess reads select to choose between reopening the booking screens and
 * showing the order's result.
 */
package com.pribelix.activitys.ui.order.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.OrderLookAdapter;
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
import com.pribelix.activitys.ui.data.DataActivity;
import com.pribelix.activitys.ui.order.OrderContract;
import com.pribelix.activitys.ui.order.presenter.LookPresenter;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.ui.orderdetail.view.OrderDetailActivity;
import com.pribelix.activitys.ui.subscribe.view.PersonalSubActivity;
import com.pribelix.activitys.ui.subscribe.view.ProfessionalSubActivity;
import com.pribelix.activitys.utils.UserHelper;

public class OrdeLookFragment extends BaseLazyFragment<LookPresenter> implements OrderContract.LookView, OrderListener, RefreshListener, OnItemClickListener {

    @BindView(R.id.recycle_order_after)
    CommRecyclerView recyclerView;
    private OrderLookAdapter adapter;
    /**
     * Records which action asked for the pending detail: 1 comes from againOrder and 2 from
     * goLook. getDetailSuccess routes the response by this value.
     */
    int select;
    int state;

    /**
     * The number of rows already fetched. It is reset to 0 on refresh and grows by the size of
     * each non-empty page.
     */
    private int offset = 0;
    private UserEntity userEntity;

    @Override
    protected int createLayout() {
        return R.layout.fragment_after_order;
    }

    @Override
    protected LookPresenter createPresenter() {
        return new LookPresenter();
    }

    @Override
    public void initViews() {
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new OrderLookAdapter(getContext());
        recyclerView.setAdapter(adapter);

        adapter.setOrderListener(this);
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);
    }

    // load types: 1 = refresh, 2 = first load, 3 = load more
    @Override
    protected void lazyLoad() {
        // Puts the list into its initial loading state before the first request.
        recyclerView.loadStart();
        setData(2);
    }

    private void setData(int type) {
        // Every request from this fragment passes the same user id and fixed 6; only offset and
        // the load type change.
        mPresenter.getOrder(userEntity.id, 6, offset, type);
    }

    @Override
    public void onRefresh() {
        // offset goes back to 0 before the request, so the refresh fetches from the start and
        // replaceAll drops the old rows.
        offset = 0;
        setData(1);
    }

    @Override
    public void onLoadMore() {
        // offset is kept, so the next page starts after the rows already counted.
        setData(3);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each time the fragment becomes visible again, the list reloads from the start.
        onRefresh();
    }

    @Override
    public void showFails(String errorMsg) {
        // Ends the loading state so the spinner does not stay up after an error.
        recyclerView.loadSuccess();
        showToast(errorMsg);
    }

    @Override
    public void getOrderSuccess(OrderListEntity result, int type) {
        if (result.list != null && result.list.size() > 0) {
            // Example: pages of 10 and then 7 rows give offset 17 for the next load-more request.
            offset += result.list.size();
            if (type == 3) {
                adapter.addAll(result.list);
            } else if (type == 1 || type == 2) {
                adapter.replaceAll(result.list);
            }
            recyclerView.loadSuccess(result.list, type);
        } else {
            // An empty or null page on load-more only ends the load-more state; on a refresh or
            // first load the empty result still goes to loadSuccess with its type.
            if (type == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(result.list, type);
            }
        }
    }

    @Override
    public void getDetailSuccess(OrderDetailEntity entity) {
        // select 1 rebuilds the booking data from the existing order and opens a booking screen
        // with type 2.
        if (select == 1) {
            // Type 1 reads its fields from entity.normal and the other types read from
            // entity.major, so the matching sub-object must be present.
            if (entity.order_type == 1) {
                SubConfirmEntity subConfirmEntity = new SubConfirmEntity();
                subConfirmEntity.asterName = entity.normal.celestial_body;
                subConfirmEntity.celestial_body_id = entity.normal.celestial_body_id;
                subConfirmEntity.view_id = entity.normal.view_id;
                subConfirmEntity.time = entity.view_time;
                subConfirmEntity.observatory_id = entity.observatory_id;
                subConfirmEntity.observatoryName = entity.observatory;

                TelescopeEntity.ListBean telescopeEntity = new TelescopeEntity.ListBean();
                telescopeEntity.id = entity.telescope_id;
                telescopeEntity.name = entity.telescope;

                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("total_price", entity.total_price);
                bundle.putSerializable("telescopeEntity", telescopeEntity);
                bundle.putSerializable("subConfirmEntity", subConfirmEntity);
                startActivity(PersonalSubActivity.class, bundle);

            } else {
                SubConfirmEntity subConfirmEntity = new SubConfirmEntity();

                subConfirmEntity.observatory_id = entity.observatory_id;
                subConfirmEntity.telescope_id = entity.telescope_id;
                subConfirmEntity.target = entity.major.target;
                subConfirmEntity.observatoryName = entity.observatory;
                subConfirmEntity.telescope = entity.telescope;
                subConfirmEntity.time = entity.view_time;
                subConfirmEntity.view_duration_time = entity.major.view_duration_time;

                TelescopeEntity.ListBean telescopeEntity = new TelescopeEntity.ListBean();
                telescopeEntity.id = entity.telescope_id;
                telescopeEntity.name = entity.telescope;

                ObservatoryEntity observatoryEntity=new ObservatoryEntity();
                // Concatenating with the empty string turns the time zone value into text.
                observatoryEntity.time_zone=entity.time_zone+"";

                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("total_price", entity.total_price);
                bundle.putSerializable("observatoryEntity",observatoryEntity);
                bundle.putSerializable("telescopeEntity",telescopeEntity);
                bundle.putSerializable("subConfirmEntity", subConfirmEntity);
                startActivity(ProfessionalSubActivity.class,bundle);

            }
        } else {
            // For any other select value, status 2 opens web_url in the web screen if it is not
            // empty, status 5 opens DataActivity, and other statuses do nothing.
            if (entity.order_status == 2) {
                if (entity != null && entity.web_url != null && !entity.web_url.isEmpty()) {
                    ComWebActivity.start(getContext(), entity.web_url, true);
                }
            } else if (entity.order_status == 5) {
                startActivity(DataActivity.class);
            }
        }
    }

    private void deleteOrderForService(int pos) {
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle=new Bundle();
        // Clicking a row opens the order detail screen with the row's order id, as lookOrder does.
        bundle.putInt("order_id",adapter.getItem(position).id);
        startActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public void deleteOrder(int pos) {
        deleteOrderForService(pos);
    }

    @Override
    public void cancelPaid(int pos) {
    }

    @Override
    public void paid(int pos) {
    }

    @Override
    public void goLook(int pos) {
        // The user is read again here, and the method returns if there is none; againOrder uses
        // the field set in initViews instead.
        UserEntity userEntity = UserHelper.getUserInfo(getContext());
        if(userEntity==null) return;
        // select is set before the request so the response reaches the result branch of
        // getDetailSuccess.
        select=2;
        mPresenter.getOrderDetail(userEntity.id,adapter.getItem(pos).id);
    }

    @Override
    public void lookRate(int pos) {

    }

    @Override
    public void lookOrder(int pos) {
        Bundle bundle=new Bundle();
        bundle.putInt("order_id",adapter.getItem(pos).id);
        startActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public void cancelSub(int pos) {

    }

    @Override
    public void changeSub(int pos) {

    }

    @Override
    public void cancelApply(int pos) {

    }

    @Override
    public void applyAfter(int pos) {

    }

    @Override
    public void rate(int pos) {

    }

    @Override
    public void againOrder(int pos) {
        // select 1 sends the coming detail response into the re-booking branch of
        // getDetailSuccess.
        select = 1;
        mPresenter.getOrderDetail(userEntity.id,adapter.getItem(pos).id);
    }
}
