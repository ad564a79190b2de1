/*
 * Shows one day per row (weekday and date) and, inside it, one inflated sub-row per time block in
 * item.ti. Each sub-row shows the block's title, start, end and a ShowTelescopeTimeView fed the
 * block's used and checked data. Sub-rows are rebuilt from scratch on every bind.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.TelescopeDataEntity;
import com.pribelix.activitys.widgets.ShowTelescopeTimeView;

public class TelescopeDetailAdapter extends CommRecyclerAdapter<TelescopeDataEntity.ListBean> {

    private Context mContext;

    public TelescopeDetailAdapter(Context mContext) {
        super(mContext, R.layout.item_telescope_detail);
        this.mContext = mContext;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TelescopeDataEntity.ListBean item, final int position) {
        helper.setText(R.id.tv_title, item.cweek);
        helper.setText(R.id.tv_time, item.cdate);

        LinearLayout layout = helper.getView(R.id.ll_data);
        // Recycled rows still hold the previous day's sub-rows; clearing first keeps them from
        // piling up. An empty ti list leaves the container empty, and a null one throws in the
        // loop.
        layout.removeAllViews();
        for (TelescopeDataEntity.ListBean.TiBean ti : item.ti) {
            // Inflating with a null parent drops the sub-layout root's layout_* attributes, so
            // addView gives it default LinearLayout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_item_telescope_detail1, null);

            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(ti.title);

            TextView tv_time1 = view.findViewById(R.id.tv_time1);
            tv_time1.setText(ti.start);

            TextView tv_time2 = view.findViewById(R.id.tv_time2);
            tv_time2.setText(ti.end);

            ShowTelescopeTimeView showTelescopeTimeView = view.findViewById(R.id.show_view);
            showTelescopeTimeView.setData(ti.used);
            showTelescopeTimeView.setUserData(ti.checked);

            layout.addView(view);
        }

    }

}
