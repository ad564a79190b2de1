/*
 * Binds one HomeEntity.OrderBean to each item_home_order row and reports a tap on the row to the
 * adapter's item listener with that row's position.
 */
package com.pribelix.activitys.ui.home;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.HomeEntity;

/**
 * The user's orders on the home tab: target image, target name, status text and viewing time.
 */
public class HomeOrderAdapter extends CommRecyclerAdapter<HomeEntity.OrderBean> {

    public HomeOrderAdapter(Context context) {
        super(context, R.layout.item_home_order);
    }

    /**
     * position is final so the click listener created below can capture it.
     */
    @Override
    public void onUpdate(BaseAdapterHelper helper, HomeEntity.OrderBean item, final int position) {
        helper.setImageUri(R.id.image_order, item.target_src);
        helper.setText(R.id.tv_order_name, item.target_name);
        helper.setText(R.id.tv_order_status, item.status_name);
        helper.setText(R.id.tv_order_time, item.view_time);
        helper.setOnClickListener(R.id.ll_order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }
}
