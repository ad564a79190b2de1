/*
 * Shows orders of every status in one list, choosing a row layout from order_status and wiring
 * only the buttons that layout offers. onUpdate first fills the fields shared by all layouts. It
 * then sets status-specific click handlers that pass the row position to the OrderListener, and
 * last wires tv_apply_after, tv_yue and the whole-row ll_order tap. getLayoutResId is called again
 * inside onUpdate, so the layout table and the after-sales check stay in step. Every OrderListener
 * call has a null check, so taps before setOrderListener are ignored.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.OrderAllEntity;
import com.pribelix.activitys.listener.OrderListener;

public class OrderAllAdapter extends CommRecyclerAdapter<OrderAllEntity> {
    private OrderListener orderListener;
    private Context mContext;

    /**
     * No layout is given here. getLayoutResId supplies one for each row from its status.
     */
    public OrderAllAdapter(final Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Maps order_status to a layout: 0 paid, 1 sub, 2 look, 5 complete, 6 cancel, 7 after. Codes 3
     * and 4, negative codes and anything above 7 fall to item_order_complete, so status 3, for
     * example, is drawn exactly like status 5.
     */
    @Override
    public int getLayoutResId(OrderAllEntity entity, int position) {
        if (entity.order_status == 0) {
            return R.layout.item_order_paid;
        } else if (entity.order_status == 1) {
            return R.layout.item_order_sub;
        } else if (entity.order_status == 2) {
            return R.layout.item_order_look;
        } else if (entity.order_status == 5) {
            return R.layout.item_order_complete;
        } else if (entity.order_status == 6) {
            return R.layout.item_order_cancel;
        } else if (entity.order_status == 7) {
            return R.layout.item_order_after;
        } else {
            return R.layout.item_order_complete;
        }
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, OrderAllEntity entity, final int position) {
        // These views are filled for every status, whichever layout the row uses.
        helper.setText(R.id.tv_order_number, entity.order_no);
        helper.setText(R.id.tv_name, entity.name);
        helper.setText(R.id.tv_time, entity.view_time);
        helper.setText(R.id.tv_price, entity.real_price);
        helper.setImageUri(R.id.image, entity.src);
        helper.setText(R.id.tv_order_status_name, entity.order_status_name);
        // Status 0 offers cancelling and paying. Here tv_cancel_sub calls cancelPaid, while the
        // same id on a status 1 row calls cancelSub.
        if (entity.order_status == 0) {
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

        } else if (entity.order_status == 1) {
            helper.setOnClickListener(R.id.tv_change_sub, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderListener != null) {
                        orderListener.changeSub(position);
                    }
                }
            });
            helper.setOnClickListener(R.id.tv_cancel_sub, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderListener != null) {
                        orderListener.cancelSub(position);
                    }
                }
            });
        } else if (entity.order_status == 2) {
            // Status 2 has a single action, tv_look, passed on as goLook.
            helper.setOnClickListener(R.id.tv_look, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderListener != null) {
                        orderListener.goLook(position);
                    }
                }
            });
        } else if (entity.order_status == 5) {
            // Statuses 5 and 6 both bind tv_delete to deleteOrder, even though they use different
            // layouts.
            helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderListener != null) {
                        orderListener.deleteOrder(position);
                    }
                }
            });
        } else if (entity.order_status == 6) {
            helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderListener != null) {
                        orderListener.deleteOrder(position);
                    }
                }
            });
        } else if (entity.order_status == 7) {
            // Status 7 can open the order or withdraw the after-sales request.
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
        } else {
            // A recycled status-5 row would keep its delete listener, with that row's position.
            helper.setOnClickListener(R.id.tv_delete, null);
        }
        // Rows drawn with item_order_complete (3, 4 and 5) may ask for after-sales.
        if (getLayoutResId(entity, position) == R.layout.item_order_complete) {
            helper.setOnClickListener(R.id.tv_apply_after, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderListener != null) {
                        orderListener.applyAfter(position);
                    }
                }
            });
        }
        // tv_yue is wired for every status except 0. Codes without their own branch above get only
        // the tv_yue and ll_order listeners, and their tv_delete does nothing.
        if (entity.order_status != 0) {
            helper.setOnClickListener(R.id.tv_yue, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderListener != null) {
                        orderListener.againOrder(position);
                    }
                }
            });
        }

        // Bound for every status, and the row tap goes to the inherited itemClickListener rather
        // than to OrderListener. Example: a status 6 row gets the cancel layout, with tv_delete to
        // deleteOrder, tv_yue to againOrder and this tap. It gets no tv_apply_after, because its
        // layout is not item_order_complete.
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
     * Can be set or replaced at any time. Handlers read the field on each click, so the newest
     * listener receives taps from rows already drawn.
     */
    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }
}
