/*
 * Wires HomeFragment's layout to its fields and click handlers, and undoes that wiring on unbind.
 * The constructor looks up six views by id and stores them on the fragment. It then attaches
 * debounced listeners to three more views, whose clicks call search, moreAster and
 * moreObservatory. Those three views are kept in this object so unbind can detach their listeners;
 * unbind may run only once, after the constructor.
 */
package com.pribelix.activitys.ui.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private HomeFragment target;

  private View viewSearch;

  private View viewAsterMore;

  private View viewObservatoryMore;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner'", Banner.class);
    target.recyclerViewAster = Utils.findRequiredViewAsType(source, R.id.recycle_aster, "field 'recyclerViewAster'", CommRecyclerView.class);
    target.recyclerViewObservatory = Utils.findRequiredViewAsType(source, R.id.recycle_observatory, "field 'recyclerViewObservatory'", CommRecyclerView.class);
    target.recyclerViewInformation = Utils.findRequiredViewAsType(source, R.id.recycle_information, "field 'recyclerViewInformation'", CommRecyclerView.class);
    target.recyclerViewOrder = Utils.findRequiredViewAsType(source, R.id.recycle_order, "field 'recyclerViewOrder'", CommRecyclerView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
    viewSearch = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread has
    // posted back after this click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aster_more, "method 'moreAster'");
    viewAsterMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreAster();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_observatory_more, "method 'moreObservatory'");
    viewObservatoryMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreObservatory();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first means a second call fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerViewAster = null;
    target.recyclerViewObservatory = null;
    target.recyclerViewInformation = null;
    target.recyclerViewOrder = null;
    target.tvOrderTitle = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment, so these views
    // no longer reference it.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewAsterMore.setOnClickListener(null);
    viewAsterMore = null;
    viewObservatoryMore.setOnClickListener(null);
    viewObservatoryMore = null;
  }
}
