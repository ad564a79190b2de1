/*
 * Connects DataActivity's indicator and pager fields to views in its layout, and clears them again
 * on unbind.
 */
package com.pribelix.activitys.ui.data;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class DataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DataActivity target;

  public DataActivity_ViewBinding(DataActivity target) {
    // The one-argument form looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DataActivity_ViewBinding(DataActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not an XTabLayout.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_order, "field 'indicator'", XTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_order, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DataActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.pager = null;

    super.unbind();
  }
}
