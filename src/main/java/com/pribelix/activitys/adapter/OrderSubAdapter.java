/*
 * Binds order entries into item_order_sub rows, showing status, order number, name, time, real
 * price and an image, and wires four click targets. The change, cancel and again buttons go to the
 * OrderListener set through setOrderListener. A tap on the whole row goes to the inherited
 * itemClickListener. Every callback receives the adapter position captured when the row was bound,
 * so the host looks the entry up in its own list.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.OrderAllEntity;
import com.pribelix.activitys.listener.OrderListener;

public class OrderSubAdapter extends CommRecyclerAdapter<OrderAllEntity> {

    /**
     * Optional and set after construction; while it is null, taps on the three order buttons do
     * nothing.
     */
    private OrderListener orderListener;

    public OrderSubAdapter(Context mContext) {
        super(mContext, R.layout.item_order_sub);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final OrderAllEntity item, final int position) {
        helper.setText(R.id.tv_order_status_name, item.order_status_name);
        helper.setText(R.id.tv_order_number, item.order_no);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_time, item.view_time);
        helper.setText(R.id.tv_price, item.real_price);
        helper.setImageUri(R.id.image, item.src);

        // Both subscription buttons pass only the position, and the host decides what to change or
        // cancel.
        helper.setOnClickListener(R.id.tv_change_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    orderListener.changeSub(position);
                }
            }
        });

        helper.setOnClickListener(R.id.tv_cancel_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    orderListener.cancelSub(position);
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
            public void onClick(View v) {
                if (orderListener != null) {
                    orderListener.againOrder(position);
                }
            }
        });


    }


    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

}
