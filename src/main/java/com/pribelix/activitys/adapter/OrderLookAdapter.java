/*
 * Lists orders with the single item_order_look layout, which OrderAllAdapter uses for status 2,
 * and fills order number, name, time, price, image and status name. tv_look goes to goLook and
 * tv_yue to againOrder on the OrderListener, and ll_order goes to the inherited itemClickListener.
 * Each passes the bound row position and is ignored while its listener is null.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.OrderAllEntity;
import com.pribelix.activitys.listener.OrderListener;

public class OrderLookAdapter extends CommRecyclerAdapter<OrderAllEntity> {

    private OrderListener orderListener;
    private Context mContext;

    public OrderLookAdapter(final Context context) {
        super(context, R.layout.item_order_look);
        this.mContext=context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, OrderAllEntity entity, final int position) {
        helper.setText(R.id.tv_order_number, entity.order_no);
        helper.setText(R.id.tv_name, entity.name);
        helper.setText(R.id.tv_time, entity.view_time);
        helper.setText(R.id.tv_price, entity.real_price);
        helper.setImageUri(R.id.image, entity.src);
        helper.setText(R.id.tv_order_status_name,entity.order_status_name);
         // These are the two OrderListener actions OrderAllAdapter binds for a status 2 row:
         // goLook here and againOrder below.
         helper.setOnClickListener(R.id.tv_look, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderListener != null) {
                    orderListener.goLook(position);
                }
            }
        });
        helper.setOnClickListener(R.id.ll_order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        helper.setOnClickListener(R.id.tv_yue, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderListener != null) {
                    orderListener.againOrder(position);
                }
            }
        });
    }

    /**
     * Read on each click, so it may be set after the list is shown.
     */
    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }
}
