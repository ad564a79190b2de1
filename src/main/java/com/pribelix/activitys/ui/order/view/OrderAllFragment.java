/*
 * Shows the signed-in user's orders as a paged list and routes each row action to a popup, another
 * screen or a presenter call. Every load goes through setData, which sends the user id, a fixed 0,
 * the current offset and a load type to the presenter. The presenter answers with getOrderSuccess,
 * which replaces or appends rows by that type, or with showFails. Delete, cancel-booking and
 * cancel-service first open a popup that keeps the row position and calls back confirm or cancel.
 * The select field records which action asked for order detail, so getDetailSuccess knows which
 * screen to open.
 */
package com.pribelix.activitys.ui.order.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.OrderAllAdapter;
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
import com.pribelix.activitys.ui.order.presenter.AllPresenter;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.ui.orderdetail.view.OrderDetailActivity;
import com.pribelix.activitys.ui.subscribe.view.ConfirmSubActivity;
import com.pribelix.activitys.ui.subscribe.view.PersonalSubActivity;
import com.pribelix.activitys.ui.subscribe.view.ProfessionalSubActivity;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.pop.CancelSubPop;
import com.pribelix.activitys.widgets.pop.TipsPop;

public class OrderAllFragment extends BaseLazyFragment<AllPresenter> implements TipsPop.TipsListener , CancelSubPop.CancelSubListener, OrderContract.AllView, OrderListener,RefreshListener, OnItemClickListener {

    @BindView(R.id.recycle_order_all)
    CommRecyclerView recyclerView;
    /**
     * Number of rows already fetched, sent as the paging offset. It resets to 0 on refresh and
     * grows by each non-empty page, so pages of 10 and 10 leave it at 20 and the next load more
     * starts at row 20. A deleted row takes one off.
     */
    private int offset = 0;
    private OrderAllAdapter adapter;
    private CancelSubPop cancelSubPop;
    private TipsPop tipsPop;
    /**
     * Read once in initViews. Every presenter call except goLook uses this cached copy.
     */
    private UserEntity userEntity;

    @Override
    protected AllPresenter createPresenter() {
        return new AllPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void initViews() {
        // Later calls read userEntity.id with no null check, so a stored user is required before
        // this fragment loads.
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new OrderAllAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOrderListener(this);
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // The first load uses type 2 with offset still 0, so it fetches the first page and
        // replaces any rows.
        recyclerView.loadStart();
        setData(2);
    }

    // type: 1 refresh, 2 initial load, 3 load more
    private void setData(int type) {
        // The second argument is always 0 here; OrderCloseFragment passes 4 in its place.
        mPresenter.getOrder(userEntity.id,0,offset,type);
    }

    @Override
    public void onRefresh() {
        // setData reads offset, so it must be reset before the request is sent.
        offset = 0;
        setData(1);
    }

    @Override
    public void onLoadMore() {
        // The offset is sent unchanged; it grows only in getOrderSuccess once a page arrives.
        setData(3);
    }

    @Override
    public void paid(int position) {
        Bundle bundle = new Bundle();
        // The booking-confirm screen gets the id under "orderId", while the detail and after-sale
        // screens use "order_id".
        bundle.putInt("orderId",adapter.getItem(position).id);
        startActivity(ConfirmSubActivity.class,bundle);
    }

    @Override
    public void cancelSub(int position) {
        // One popup serves every row, so it is built once and given the tapped position on each
        // call.
        if (cancelSubPop == null) {
            cancelSubPop = new CancelSubPop(getContext());
            cancelSubPop.setCancelSubListener(this);
        }
        cancelSubPop.setPosition(position);
        cancelSubPop.setTips("50");
        // The position is set even when the popup is already open, so a second tap retargets it.
        // It is shown only while the host activity is not finishing.
        if (!getActivity().isFinishing() && !cancelSubPop.isShowing()) {
            cancelSubPop.showPopupWindow();
        }
    }

    @Override
    public void cancelPaid(int position) {
        // Unlike cancelSub, this calls the presenter at once with no confirmation popup. Success
        // arrives in cancelSubSuccess, which refreshes the list.
        mPresenter.cancelSub(userEntity.id,adapter.getItem(position).id);
    }

    @Override
    public void changeSub(int position) {
        showToast("修改预约"+position);
    }

    @Override
    public void rate(int position) {
        showToast("评价"+position);
    }

    @Override
    public void lookRate(int position) {
        showToast("查看评价"+position);
    }

    @Override
    public void applyAfter(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id",adapter.getItem(position).id);
        startActivity(ApplyOrderActivity.class,bundle);
    }

    @Override
    public void cancelApply(int position) {
        // tipsPop is shared with deleteOrderForService. The type set here decides which branch
        // confirm takes when the user agrees.
        if (tipsPop == null) {
            tipsPop = new TipsPop(getContext());
            tipsPop.setTipsListener(this);
        }
        tipsPop.setPosition(position);
        tipsPop.setType(TipsPop.CANCEL_SERVICE);
        tipsPop.setTips(getString(R.string.cancel_service_tips));
        if (!getActivity().isFinishing() && !tipsPop.isShowing()) {
            tipsPop.showPopupWindow();
        }
    }

    @Override
    public void deleteOrder(int position) {
        deleteOrderForService(position);
    }

    @Override
    public void goLook(int position) {
        // The user is read again here, and the method returns silently when none is stored.
        UserEntity userEntity = UserHelper.getUserInfo(getContext());
        if (userEntity == null) {
            return;
        }
        // Set before the request so getDetailSuccess opens the viewing screens rather than a new
        // booking.
        select = 2;
        mPresenter.getOrderDetail(userEntity.id,adapter.getItem(position).id);
    }

    @Override
    public void lookOrder(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id",adapter.getItem(position).id);
        startActivity(OrderDetailActivity.class,bundle);
    }

    /**
     * Which action asked for detail: 1 from againOrder, 2 from goLook. A later request overwrites
     * it, so a reply is always handled by the newest value.
     */
    int select;

    @Override
    public void againOrder(int position) {
        select = 1;
        mPresenter.getOrderDetail(userEntity.id,adapter.getItem(position).id);
    }

    private void deleteOrderForService(int position) {
        if (tipsPop == null) {
            tipsPop = new TipsPop(getContext());
            tipsPop.setTipsListener(this);
        }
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
        bundle.putInt("order_id",adapter.getItem(position).id);
        startActivity(OrderDetailActivity.class,bundle);
    }

    @Override
    public void getOrderSuccess(OrderListEntity listEntity, int type) {

        // An empty page leaves both offset and the adapter untouched. A load-more only stops its
        // footer, while a refresh or initial load still passes the empty list to loadSuccess.
        if (listEntity.list == null || listEntity.list.size() <= 0) {
            if (type == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(listEntity.list,type);
            }
            return;
        }
        for (int i = 0; i < listEntity.list.size(); i++) {
            if ((listEntity.list.get(i).pay_status != 0 || listEntity.list.get(i).service_status != 0
                    || listEntity.list.get(i).order_status != 0 || listEntity.list.get(i).comment_status != 0
                    || listEntity.list.get(i).refund_status != 0) && listEntity.list.get(i).order_status != 1 && listEntity.list.get(i).order_status != 3 && listEntity.list.get(i).order_status != 4) {
                int serviceStatus = listEntity.list.get(i).service_status;
            }
        }

        // The offset grows before the rows are applied, so the next load-more starts after this
        // page.
        offset += listEntity.list.size();

        // Types 1 and 2 replace the rows and type 3 appends them. Any other type changes no rows,
        // but loadSuccess still runs.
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
        // Each time the fragment becomes visible, the offset returns to 0 and the first page
        // replaces the list.
        onRefresh();
    }

    @Override
    public void showFails(String msg) {
        // The offset is not changed on failure, so a retry asks for the same page again.
        recyclerView.loadSuccess();
        showToast(msg);
    }

    @Override
    public void cancelSubSuccess() {
        showToast(getString(R.string.cancel_success));
        // Refreshes so the cancelled order shows its new status.
        onRefresh();
    }

    @Override
    public void changeSubSuccess() {

    }

    @Override
    public void deleteSuccess(int position) {
        OrderAllEntity entity = adapter.getItem(position);
        adapter.remove(entity);
        // The server's list is one shorter now, so the next page starts one row earlier.
        offset--;
        // The adapter is notified in full after the removal.
        adapter.notifyDataSetChanged();
        showToast(getString(R.string.delete_success));
    }

    @Override
    public void cancelServiceSuccess() {
        showToast(getString(R.string.cancel_success));
        onRefresh();
    }

    @Override
    public void getDetailSuccess(OrderDetailEntity subOrderDetailEntity) {
        // With select 2, order status 2 opens the order's web page when it has a URL, and status 5
        // opens DataActivity. Any other status opens nothing.
        if (select == 2) {
            if (subOrderDetailEntity.order_status == 2) {
                if (subOrderDetailEntity != null && subOrderDetailEntity.web_url != null && !subOrderDetailEntity.web_url.isEmpty()) {
                    ComWebActivity.start(getContext(), subOrderDetailEntity.web_url, true);
                }
            } else if (subOrderDetailEntity.order_status == 5) {
                startActivity(DataActivity.class);
            }
        } else {
            // Order type 1 is rebooked from the detail's normal block; any other type is rebooked
            // from its major block along with the observatory time zone.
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
                bundle.putInt("type", 2);
                bundle.putString("total_price", subOrderDetailEntity.total_price);
                bundle.putSerializable("telescopeEntity", telescopeEntity);
                bundle.putSerializable("subConfirmEntity", subConfirmEntity);
                startActivity(PersonalSubActivity.class, bundle);
            } else {
                SubConfirmEntity subConfirmEntity = new SubConfirmEntity();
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
                // The time zone is turned into a string by concatenation, because
                // ObservatoryEntity stores it as text.
                observatoryEntity.time_zone = subOrderDetailEntity.time_zone+"";
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("total_price", subOrderDetailEntity.total_price);
                bundle.putSerializable("observatoryEntity", observatoryEntity);
                bundle.putSerializable("telescopeEntity", telescopeEntity);
                bundle.putSerializable("subConfirmEntity", subConfirmEntity);
                startActivity(ProfessionalSubActivity.class, bundle);
            }
        }

    }

    @Override
    public void cancel(int position) {
        mPresenter.cancelSub(userEntity.id,adapter.getItem(position).id);
    }

    @Override
    public void confirm(int position, int type) {
        // The type is the one last set on the shared tipsPop. DELETE sends the position along so
        // deleteSuccess can drop that row, while CANCEL_SERVICE refreshes the list when it
        // succeeds.
        switch (type) {
            case TipsPop.DELETE:
                mPresenter.deleteOrder(userEntity.id,adapter.getItem(position).id,position);
                break;
            case TipsPop.CANCEL_SERVICE:
                mPresenter.cancelService(userEntity.id,adapter.getItem(position).id);
                break;
        }
    }
}
