/*
 * Connects OrderDetailFragment's annotated fields and its tv_detail click handler to views in the
 * fragment's inflated layout, and undoes both on unbind. The constructor fills every field from
 * source. unbind nulls those fields, detaches the click listener and leaves this binding unusable.
 */
package com.pribelix.activitys.ui.orderdetail.view;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  private View tvDetailView;

  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has a different type, so the
    // layout and the field types must stay in step.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAster = Utils.findRequiredViewAsType(source, R.id.tv_aster, "field 'tvAster'", TextView.class);
    target.llAster = Utils.findRequiredViewAsType(source, R.id.ll_aster, "field 'llAster'", LinearLayout.class);
    target.tvTelescope = Utils.findRequiredViewAsType(source, R.id.tv_telescope, "field 'tvTelescope'", TextView.class);
    target.tvObservationTime = Utils.findRequiredViewAsType(source, R.id.tv_observation_time, "field 'tvObservationTime'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderOfTime = Utils.findRequiredViewAsType(source, R.id.tv_order_of_time, "field 'tvOrderOfTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_parameter, "field 'recyclerView'", CommRecyclerView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", CheckedTextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", CheckedTextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.llAuto = Utils.findRequiredViewAsType(source, R.id.ll_auto, "field 'llAuto'", LinearLayout.class);
    target.viewTab = Utils.findRequiredView(source, R.id.view_tab, "field 'viewTab'");
    target.viewAuto = Utils.findRequiredView(source, R.id.view_auto, "field 'viewAuto'");
    // tv_detail is looked up once as a plain View, then cast for tvGcJd and also kept in
    // tvDetailView so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvGcJd' and method 'detail'");
    target.tvGcJd = Utils.castView(view, R.id.tv_detail, "field 'tvGcJd'", TextView.class);
    tvDetailView = view;
    // The debouncing listener drops further taps, on any listener of its kind, until the main
    // thread has run the re-enable step it posts after each handled tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAster = null;
    target.llAster = null;
    target.tvTelescope = null;
    target.tvObservationTime = null;
    target.tvOrderNum = null;
    target.tvOrderOfTime = null;
    target.recyclerView = null;
    target.tvYes = null;
    target.tvNo = null;
    target.tv1 = null;
    target.llTab = null;
    target.llAuto = null;
    target.viewTab = null;
    target.viewAuto = null;
    target.tvGcJd = null;
    target.llFilter = null;

    // Removing the listener releases the anonymous click handler, which holds a reference to
    // target.
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
  }
}
