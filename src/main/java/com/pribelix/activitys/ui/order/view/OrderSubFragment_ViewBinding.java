/*
 * Binds OrderSubFragment's recyclerView, the list its paging and refresh code drives, to
 * recycle_order_sub, and nulls it on unbind.
 */
package com.pribelix.activitys.ui.order.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class OrderSubFragment_ViewBinding implements Unbinder {
  private OrderSubFragment target;

  public OrderSubFragment_ViewBinding(OrderSubFragment target, View source) {
    this.target = target;

    // Throws during binding if the view is absent or is not a CommRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_order_sub, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderSubFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
