/*
 * Binds OrderCloseFragment's list field to recycle_order_close and nulls it again on unbind.
 */
package com.pribelix.activitys.ui.order.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class OrderCloseFragment_ViewBinding implements Unbinder {
  private OrderCloseFragment target;

  public OrderCloseFragment_ViewBinding(OrderCloseFragment target, View source) {
    this.target = target;

    // Throws while binding if the view is missing or is not a CommRecyclerView, and the message
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_order_close, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderCloseFragment target = this.target;
    // Unbind works once; a repeat call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
