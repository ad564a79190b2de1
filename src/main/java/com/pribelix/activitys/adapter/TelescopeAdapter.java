/*
 * Lists telescopes by name and price with three actions. Choose reports the position to the
 * inherited itemClickListener. Detail opens ComWebActivity with the item's describe value.
 * Look-time starts TelescopeDetailActivity with the telescope id under "telescopeId". setType
 * picks the price unit and affects only binds made after it is called.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.TelescopeEntity;
import com.pribelix.activitys.ui.subscribe.view.TelescopeDetailActivity;
import com.pribelix.activitys.ui.web.ComWebActivity;

public class TelescopeAdapter extends CommRecyclerAdapter<TelescopeEntity.ListBean> {
    /**
     * Stays 0 until setType is called; only 1 and 2 produce a price label.
     */
    private int type;
    private Context mContext;

    public TelescopeAdapter(Context mContext) {
        super(mContext, R.layout.item_choose_tele);
        this.mContext = mContext;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final TelescopeEntity.ListBean item, final int position) {
        helper.setText(R.id.tv_title, item.name);
        // Type 1 labels the price per use ("/次") and type 2 per hour ("/小时"): price 50 with type 2
        // shows "￥50/小时". Any other type leaves tv_price as the layout or a previous bind left it.
        if (type == 1) {
            helper.setText(R.id.tv_price, "￥" + item.price + "/次");
        } else if (type == 2) {
            helper.setText(R.id.tv_price, "￥" + item.price + "/小时");
        }

        helper.setOnClickListener(R.id.tv_choose, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        helper.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComWebActivity.start(mContext, item.describe,false);
            }
        });

        helper.setOnClickListener(R.id.tv_look_time, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the telescope id travels in the extras, so the detail screen receives
                // nothing else from this row.
                Bundle bundle = new Bundle();
                bundle.putInt("telescopeId", item.id);
                Intent intent = new Intent(mContext, TelescopeDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
