/*
 * Lists orders with the single item_order_paid layout, which OrderAllAdapter uses for status 0,
 * and fills status name, order number, name, time, price and image. tv_cancel_sub goes to
 * cancelPaid and tv_paid to paid on the OrderListener, and ll_order goes to the inherited
 * itemClickListener, each with the bound row position.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.OrderAllEntity;
import com.pribelix.activitys.listener.OrderListener;

public class OrderPaidAdapter extends CommRecyclerAdapter<OrderAllEntity> {

    private OrderListener orderListener;

    public OrderPaidAdapter(final Context context) {
        super(context, R.layout.item_order_paid);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, OrderAllEntity entity, final int position) {
        helper.setText(R.id.tv_order_status_name,entity.order_status_name);
        helper.setText(R.id.tv_order_number, entity.order_no);
        helper.setText(R.id.tv_name, entity.name);
        helper.setText(R.id.tv_time, entity.view_time);
        helper.setText(R.id.tv_price,  entity.real_price);
        helper.setImageUri(R.id.image, entity.src);
        // Here tv_cancel_sub means cancelPaid, not cancelSub, matching status 0 in
        // OrderAllAdapter.
        helper.setOnClickListener(R.id.tv_cancel_sub, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderListener != null) {
                    orderListener.cancelPaid(position);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_paid, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderListener != null) {
                    orderListener.paid(position);
                }
            }
        });

        // No tv_yue handler is set, as in OrderAllAdapter, which leaves out reorder only for
        // status 0.
        helper.setOnClickListener(R.id.ll_order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Handlers read this field on click and skip the call while it is null.
     */
    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }
}
