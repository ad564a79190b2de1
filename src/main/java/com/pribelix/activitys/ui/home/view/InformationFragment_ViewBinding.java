/*
 * Binds InformationFragment's list field to the recycle_information view, and clears that field on
 * unbind.
 */
package com.pribelix.activitys.ui.home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no such id or the view is not a CommRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_information, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
