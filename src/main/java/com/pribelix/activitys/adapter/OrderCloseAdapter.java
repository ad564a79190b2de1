/*
 * Lists orders with the single item_order_cancel layout, which OrderAllAdapter uses for status 6,
 * and fills order number, name, time, status name, price and image from each entry. Its three
 * actions pass the bound row position on: tv_delete to deleteOrder and tv_yue to againOrder on the
 * OrderListener, and ll_order to the inherited itemClickListener. Each call is skipped while its
 * listener is null.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.OrderAllEntity;
import com.pribelix.activitys.listener.OrderListener;

public class OrderCloseAdapter extends CommRecyclerAdapter<OrderAllEntity> {

    private OrderListener orderListener;

    public OrderCloseAdapter(final Context context) {
        // Every row uses item_order_cancel, whatever its order_status.
        super(context, R.layout.item_order_cancel);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, OrderAllEntity entity, final int position) {
        helper.setText(R.id.tv_order_number, entity.order_no);
        helper.setText(R.id.tv_name, entity.name);
        helper.setText(R.id.tv_time, entity.view_time);
        helper.setText(R.id.tv_order_status_name, entity.order_status_name);
        helper.setText(R.id.tv_price, entity.real_price);
        helper.setImageUri(R.id.image, entity.src);
        helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderListener != null) {
                    orderListener.deleteOrder(position);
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
     * Read at click time, so setting it after rows are drawn still takes effect for them.
     */
    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }
}
