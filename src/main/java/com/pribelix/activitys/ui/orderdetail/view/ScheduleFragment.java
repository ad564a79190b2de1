/*
 * Loads a page for the current order into the ComWebView, using the user id from UserHelper and
 * the order_id extra from the host activity's intent.
 */
package com.pribelix.activitys.ui.orderdetail.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseFragment;
import com.pribelix.activitys.base.widget.web.ComWebView;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

public class ScheduleFragment extends BaseFragment {
    @BindView(R.id.web_com)
    ComWebView webView;
    private int order_id = -1;
    private UserEntity userEntity;

    @Override
    public void initViews() {
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            order_id = bundle.getInt("order_id", -1);
        }
        userEntity = UserHelper.getUserInfo(getContext());
        // Without a stored user or an order id, the method returns early and nothing is loaded.
        if (userEntity == null) return;
        if (order_id == -1)
            return;
        webView.loadWeb("https://www.observatory.example//api/page?user_id=" + userEntity.id + "&order_id=" + order_id);
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_schedule;
    }
}
