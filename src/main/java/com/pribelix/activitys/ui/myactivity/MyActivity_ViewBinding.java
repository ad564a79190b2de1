/*
 * Binds and releases MyActivity's recyclerView. The constructors find the recycle_activity view as
 * a CommRecyclerView inside the given root, which defaults to the window's decor view.
 */
package com.pribelix.activitys.ui.myactivity;

import android.view.View;

import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class MyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyActivity target;

  public MyActivity_ViewBinding(MyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyActivity_ViewBinding(MyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_activity, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
