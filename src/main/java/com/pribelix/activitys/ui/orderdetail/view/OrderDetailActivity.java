/*
 * Hosts the order detail screen: it inflates activity_order_detail and shows fragments inside
 * fl_order, starting with the OrderDetailFragment at index 0. showFragment hides the current
 * fragment and then either shows the target, if it is already added, or adds it with its index as
 * the tag, and records it as current. A hosted fragment can call setReason to write text into
 * tv_reason.
 */
package com.pribelix.activitys.ui.orderdetail.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    private int position = 0;
    private List<Fragment> list;
    private Fragment currentFragment;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    private OrderDetailFragment professionalFragment;
    private ScheduleFragment scheduleFragment;

    @Override
    protected int createLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        initFragment();
        position = 0;
        showFragment(position);
    }

    /**
     * index must be a valid position in list; while list holds its single entry, only 0 is valid.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (list.get(index).isAdded()) {
            transaction.hide(currentFragment).show(list.get(index));
        } else {
            transaction.hide(currentFragment).add(R.id.fl_order, list.get(index), "" + index);
        }
        currentFragment = list.get(index);
        transaction.commit();
    }

    private void initFragment() {
        list = new ArrayList<>();
        // A blank Fragment seeds currentFragment so that the first showFragment call has something
        // to hide before any real fragment is added.
        currentFragment = new Fragment();
        professionalFragment = new OrderDetailFragment();
        scheduleFragment = new ScheduleFragment();
        list.add(professionalFragment);
    }

    public void setReason(String reason){
        tvReason.setText(reason);
    }
}
