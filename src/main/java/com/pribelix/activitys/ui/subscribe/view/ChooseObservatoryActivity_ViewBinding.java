/*
 * Binds ChooseObservatoryActivity's recyclerView field to the recycle_choose view when
 * constructed, and clears it on unbind. The one-argument constructor searches the window's decor
 * view. The lookup fails when the id is missing or is not a CommRecyclerView. unbind nulls the
 * field and throws IllegalStateException on a second call.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.view.View;

import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class ChooseObservatoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseObservatoryActivity target;

  public ChooseObservatoryActivity_ViewBinding(ChooseObservatoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseObservatoryActivity_ViewBinding(ChooseObservatoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_choose, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseObservatoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
