/*
 * Wires ObjDetailActivity to its layout: it looks up the recycler view into the activity's field
 * and attaches debounced click listeners that call confirm, add and back for tv_confirm, tv_right
 * and tv_back. Each clickable view is kept in a field so unbind can detach its listener. unbind
 * may run only once; it clears the activity's field and these references before the base class
 * unbinds.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class ObjDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ObjDetailActivity target;

  private View view7f0902a5;

  private View view7f0902fa;

  private View view7f090294;

  /**
   * Uses the window's decor view as the root for the view lookups.
   */
  public ObjDetailActivity_ViewBinding(ObjDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ObjDetailActivity_ViewBinding(final ObjDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_obj_detail, "field 'recyclerView'", CommRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view7f0902a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'add'");
    view7f0902fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ObjDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;

    super.unbind();
  }
}
