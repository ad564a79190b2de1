/*
 * Binds ChooseYhActivity's recyclerView field to the recycle_yh view, with findRequiredViewAsType
 * throwing if the view is absent or of another type. Unbind nulls the field, after which a repeat
 * unbind throws IllegalStateException.
 */
package com.pribelix.activitys.ui.yh;

import android.view.View;

import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class ChooseYhActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseYhActivity target;

  public ChooseYhActivity_ViewBinding(ChooseYhActivity target) {
    // Views are looked up from the window's decor view, so this form needs the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseYhActivity_ViewBinding(ChooseYhActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_yh, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseYhActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
