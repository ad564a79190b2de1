/*
 * Connects FoundFragment's recycler field and its two click handlers to views in the inflated
 * layout, and undoes the connection in unbind. The constructor looks up recycle_found, top_bar and
 * float_btn, and findRequired* fails if any of them is missing. Clicks on the two buttons are
 * routed through DebouncingOnClickListener to tolBar and sendFound. The two View fields keep the
 * buttons so that unbind can detach their listeners.
 */
package com.pribelix.activitys.ui.home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  private View view2131296877;

  private View view2131296449;

  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_found, "field 'recyclerView'", CommRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.top_bar, "method 'tolBar'");
    view2131296877 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a rapid double
    // tap reaches tolBar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tolBar();
      }
    });
    view = Utils.findRequiredView(source, R.id.float_btn, "method 'sendFound'");
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFound();
      }
    });
  }

  @Override
  public void unbind() {
    FoundFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and both listeners drops every link between the fragment and these views
    // once unbind returns.
    target.recyclerView = null;

    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
