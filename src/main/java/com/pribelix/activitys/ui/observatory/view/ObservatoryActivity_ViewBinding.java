/*
 * Connects ObservatoryActivity to its layout. The constructor looks up the list and the search box
 * by id, stores them in the activity's fields, and sends top bar clicks to tolBar through a
 * debouncing listener. unbind releases these views and listeners.
 */
package com.pribelix.activitys.ui.observatory.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.widget.ClearEditText;

public class ObservatoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ObservatoryActivity target;

  private View topBarView;

  /**
   * With no view given, lookups start from the window's decor view, so the content view must
   * already be set.
   */
  public ObservatoryActivity_ViewBinding(ObservatoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ObservatoryActivity_ViewBinding(final ObservatoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_observatory, "field 'recyclerView'", CommRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'editText'", ClearEditText.class);
    // The top bar is only a click target and has no field on the activity, so it is kept in
    // topBarView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.top_bar, "method 'tolBar'");
    topBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tolBar();
      }
    });
  }

  @Override
  public void unbind() {
    ObservatoryActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;

    topBarView.setOnClickListener(null);
    topBarView = null;

    super.unbind();
  }
}
