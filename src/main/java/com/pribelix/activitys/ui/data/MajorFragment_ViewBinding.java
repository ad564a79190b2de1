/*
 * Links MajorFragment's recyclerView to the recycle_data view found under the given root, and
 * unbind() drops that link so the fragment holds no view afterwards.
 */
package com.pribelix.activitys.ui.data;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class MajorFragment_ViewBinding implements Unbinder {
  private MajorFragment target;

  public MajorFragment_ViewBinding(MajorFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_data, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    MajorFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
