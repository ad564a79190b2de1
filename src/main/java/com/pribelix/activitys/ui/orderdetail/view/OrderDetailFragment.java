/*
 * Shows one order's details inside OrderDetailActivity. initViews reads order_id from the host
 * activity's intent extras, and setData asks ProfessionalDetailPresenter for the detail. The
 * answer arrives in getDetailSuccess, which fills the text views, switches between the
 * single-target layout and the parameter-list layout by order_type, and sets up the tv_detail
 * button by order_status. A tap on that button reaches detail, which uses the stored order_status
 * and entity to choose the next screen.
 */
package com.pribelix.activitys.ui.orderdetail.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.ParameterAdapter;
import com.pribelix.activitys.base.BaseMvpFragment;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.OrderDetailEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.data.DataActivity;
import com.pribelix.activitys.ui.orderdetail.OrderDetailContract;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.ui.orderdetail.presenter.ProfessionalDetailPresenter;
import com.pribelix.activitys.utils.UserHelper;

public class OrderDetailFragment extends BaseMvpFragment<ProfessionalDetailPresenter> implements OrderDetailContract.ProfessionalDetailView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_aster)
    TextView tvAster;
    @BindView(R.id.ll_aster)
    LinearLayout llAster;
    @BindView(R.id.tv_telescope)
    TextView tvTelescope;
    @BindView(R.id.tv_observation_time)
    TextView tvObservationTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_of_time)
    TextView tvOrderOfTime;
    @BindView(R.id.recycle_parameter)
    CommRecyclerView recyclerView;
    @BindView(R.id.tv_yes)
    CheckedTextView tvYes;
    @BindView(R.id.tv_no)
    CheckedTextView tvNo;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.ll_auto)
    LinearLayout llAuto;
    @BindView(R.id.view_tab)
    View viewTab;
    @BindView(R.id.view_auto)
    View viewAuto;
    @BindView(R.id.tv_detail)
    TextView tvGcJd;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    private UserEntity userEntity;
    private boolean isAfter = false;
    /**
     * -1 means no order id was passed; in that case setData sends no request.
     */
    private int order_id = -1;
    /**
     * Kept from getDetailSuccess so that detail can read web_url; it stays null until the first
     * non-null response arrives.
     */
    private OrderDetailEntity orderDetailEntity = null;
    private ParameterAdapter adapter;
    /**
     * Copied from the last successful response; until then it is 0, so detail ignores taps.
     */
    private int order_status;

    @Override
    protected ProfessionalDetailPresenter createPresenter() {
        return new ProfessionalDetailPresenter();
    }

    @Override
    public void initViews() {
        userEntity = UserHelper.getUserInfo(getContext());
        // The order id comes from the host activity's intent, not from fragment arguments, so the
        // activity must be started with an int extra named order_id.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            order_id = bundle.getInt("order_id", -1);
        }
        adapter = new ParameterAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // setData runs last, after the adapter is attached, because the response replaces the
        // adapter's contents.
        setData();
    }

    @OnClick(R.id.tv_detail)
    public void detail() {
        // Only statuses 2 and 5 act; any other value, including the 0 held before a response
        // arrives, falls through with no effect. Status 2 opens web_url only when it is non-null
        // and non-empty.
        switch (order_status) {
            case 2:
                if (orderDetailEntity != null && orderDetailEntity.web_url != null && !orderDetailEntity.web_url.isEmpty()) {
                    ComWebActivity.start(getContext(), orderDetailEntity.web_url, true);
                }
                break;
            case 5:
                startActivity(DataActivity.class);
                break;
        }
    }

    // 专业用户
    private void setProfessional() {
        // Hides the celestial-body row and reveals the parameter list, its header, and the
        // auto-mode rows together with their dividers.
        llAster.setVisibility(View.GONE);
        tv1.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        llTab.setVisibility(View.VISIBLE);
        llAuto.setVisibility(View.VISIBLE);
        viewTab.setVisibility(View.VISIBLE);
        viewAuto.setVisibility(View.VISIBLE);
    }

    private void setData() {
        // Without an order id no request is sent, and the views keep their layout defaults.
        if (order_id == -1)
            return;
        // userEntity must be non-null here, because its id is read directly.
        mPresenter.getOrderDetail(userEntity.id, order_id);
        if (isAfter) {
            ((OrderDetailActivity) getActivity()).setReason("不清晰");
        }
    }

    @Override
    public void getDetailSuccess(OrderDetailEntity orderDetailEntity) {
        // A null payload, such as a success result with no data, leaves both the views and the
        // stored state untouched.
        if (orderDetailEntity == null)
            return;

        this.orderDetailEntity = orderDetailEntity;

        tvName.setText(orderDetailEntity.observatory);
        tvTelescope.setText(orderDetailEntity.telescope);
        // order_type 1 reads normal.celestial_body; every other type reads major.target and
        // major.is_auto, so the matching sub-object must be non-null.
        if (orderDetailEntity.order_type == 1) {
            tvAster.setText(orderDetailEntity.normal.celestial_body);
            llAster.setVisibility(View.VISIBLE);
            tvOrderNum.setText(orderDetailEntity.order_no);
            tvObservationTime.setText(orderDetailEntity.view_time);
            tvOrderOfTime.setText(orderDetailEntity.time);
        } else {
            setProfessional();
            tvObservationTime.setText(orderDetailEntity.view_time);
            tvOrderNum.setText(orderDetailEntity.order_no);
            tvOrderOfTime.setText(orderDetailEntity.time);
            // loadStart and loadSuccess bracket replaceAll so that the list leaves its loading
            // state once the targets are in.
            recyclerView.loadStart();
            adapter.replaceAll(orderDetailEntity.major.target);
            recyclerView.loadSuccess();
            // is_auto 1 checks Yes; any other value, including 0, checks No, so exactly one of the
            // two boxes is checked.
            if (orderDetailEntity.major.is_auto == 1) {
                tvYes.setChecked(true);
                tvNo.setChecked(false);
            } else {
                tvYes.setChecked(false);
                tvNo.setChecked(true);
            }
        }
        order_status = orderDetailEntity.order_status;
        // Statuses 2 and 5 enable the button in the main colour; statuses 1, 3 and 4 show it
        // disabled in gray with a waiting message; any other status hides it. The two enabled
        // statuses are the same two cases that detail handles.
        switch (orderDetailEntity.order_status) {
            case 1: {
                tvGcJd.setEnabled(false);
                tvGcJd.setVisibility(View.VISIBLE);
                tvGcJd.setBackgroundColor(getResources().getColor(R.color.gray));
                tvGcJd.setText("观测时间未到,无法进入观测");
            }
            break;
            case 2: {
                tvGcJd.setEnabled(true);
                tvGcJd.setVisibility(View.VISIBLE);
                tvGcJd.setBackgroundColor(getResources().getColor(R.color.c_main));
                tvGcJd.setText(getString(R.string.order_detail_item2));
            }
            break;
            case 3: {
                tvGcJd.setEnabled(false);
                tvGcJd.setVisibility(View.VISIBLE);
                tvGcJd.setBackgroundColor(getResources().getColor(R.color.gray));
                tvGcJd.setText("您拍摄的天文数据正在上传中，请稍后...");
            }
            break;
            case 4: {
                tvGcJd.setEnabled(false);
                tvGcJd.setVisibility(View.VISIBLE);
                tvGcJd.setBackgroundColor(getResources().getColor(R.color.gray));
                tvGcJd.setText("数据处理中,请稍后...");
            }
            break;
            case 5: {
                tvGcJd.setEnabled(true);
                tvGcJd.setVisibility(View.VISIBLE);
                tvGcJd.setBackgroundColor(getResources().getColor(R.color.c_main));
                tvGcJd.setText("查看拍摄结果");
            }
            break;
            default:
                tvGcJd.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }


    @Override
    protected int createLayout() {
        return R.layout.fragment_professiona;
    }
}
