/*
 * Fills order number, name, time, price, image and status name for each entry and wires four
 * handlers that pass the row position on. tv_look_order, tv_cancel_apply and tv_yue go to
 * lookOrder, cancelApply and againOrder on the OrderListener, and ll_order goes to the inherited
 * itemClickListener. order_status itself is never read, so every entry gets the same buttons.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.OrderAllEntity;
import com.pribelix.activitys.listener.OrderListener;

/**
 * Single-layout list using item_order_after, the layout OrderAllAdapter picks for status 7. It
 * binds lookOrder, cancelling the after-sales request, reorder and the row tap, with no delete
 * action.
 */
public class OrderFailAdapter extends CommRecyclerAdapter<OrderAllEntity> {

    private OrderListener orderListener;
    private Context mContext;
 
    public OrderFailAdapter(final Context context) {
        // This is the layout whose buttons OrderAllAdapter binds for status 7. Here tv_yue is
        // wired as well, as OrderAllAdapter does for every status except 0.
        super(context, R.layout.item_order_after);
        this.mContext=context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, OrderAllEntity entity, final int position) {
        helper.setText(R.id.tv_order_number, entity.order_no);
        helper.setText(R.id.tv_name, entity.name);
        helper.setText(R.id.tv_time, entity.view_time);
        helper.setText(R.id.tv_price,  entity.real_price);
        helper.setImageUri(R.id.image, entity.src);
        helper.setText(R.id.tv_order_status_name,entity.order_status_name);
         helper.setOnClickListener(R.id.tv_look_order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderListener != null) {
                    orderListener.lookOrder(position);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_cancel_apply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderListener != null) {
                    orderListener.cancelApply(position);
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
        // Reorder is offered on every row, and the null check drops the tap while no OrderListener
        // is set.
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
     * Replacing the listener affects rows already bound, because handlers read the field on click.
     */
    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }
}
