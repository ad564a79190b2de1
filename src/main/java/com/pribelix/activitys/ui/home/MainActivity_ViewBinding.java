/*
 * Binds MainActivity's rg to the rg_main radio group on top of the base activity's bindings, and
 * in unbind() releases it before letting the base class release its own.
 */
package com.pribelix.activitys.ui.home;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without a given root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;

    super.unbind();
  }
}
