/*
 * Sets ScObservatoryFragment's recyclerView from recycle_sc_observatory when constructed, and
 * clears it in unbind.
 */
package com.pribelix.activitys.ui.sc.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

/**
 * Binds the fragment's list; a missing id throws during binding with a message naming the field.
 */
public class ScObservatoryFragment_ViewBinding implements Unbinder {
  private ScObservatoryFragment target;

  public ScObservatoryFragment_ViewBinding(ScObservatoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_sc_observatory, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    ScObservatoryFragment target = this.target;
    // Only the first unbind succeeds; target is nulled before the field, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field means the fragment no longer references the list view.
    target.recyclerView = null;
  }
}
