/*
 * Sets OrderCompleteFragment's recyclerView from the recycle_order_complete view and clears it
 * when unbound.
 */
package com.pribelix.activitys.ui.order.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class OrderCompleteFragment_ViewBinding implements Unbinder {
  private OrderCompleteFragment target;

  public OrderCompleteFragment_ViewBinding(OrderCompleteFragment target, View source) {
    this.target = target;

    // An absent view or one of the wrong type throws during binding, and the message names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_order_complete, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderCompleteFragment target = this.target;
    // Only the first unbind goes through; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
