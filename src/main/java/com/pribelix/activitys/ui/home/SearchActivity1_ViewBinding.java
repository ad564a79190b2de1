/*
 * Binds SearchActivity1's views. The constructor looks up the search list and the input by id,
 * stores them in the activity's fields and hooks the back view's clicks to back(). unbind reverses
 * this by clearing the fields and the click listener, and it may run only once.
 */
package com.pribelix.activitys.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.widget.ClearEditText;

public class SearchActivity1_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity1 target;

  private View view7f090294;

  public SearchActivity1_ViewBinding(SearchActivity1 target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity1_ViewBinding(final SearchActivity1 target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_search, "field 'recyclerView'", CommRecyclerView.class);
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view7f090294 = view;
    // The debouncing listener filters repeated clicks, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity1 target = this.target;
    // A second call finds target null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ed = null;

    view7f090294.setOnClickListener(null);
    view7f090294 = null;

    super.unbind();
  }
}
