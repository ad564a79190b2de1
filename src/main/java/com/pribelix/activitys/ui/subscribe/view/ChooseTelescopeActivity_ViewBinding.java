/*
 * Binds ChooseTelescopeActivity's recyclerView field to the recycle_telescope view when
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

public class ChooseTelescopeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseTelescopeActivity target;

  public ChooseTelescopeActivity_ViewBinding(ChooseTelescopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTelescopeActivity_ViewBinding(ChooseTelescopeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_telescope, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseTelescopeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
