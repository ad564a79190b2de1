/*
 * Binds SearchActivity's views. The four section lists, their four titles and the search input are
 * looked up by id and stored in the activity's fields, and the back view's clicks call back().
 * Every lookup is a required one, so a layout missing any of these ids fails while binding rather
 * than later. unbind clears all nine fields and the click listener, and throws if called a second
 * time.
 */
package com.pribelix.activitys.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.widget.ClearEditText;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  private View view7f090294;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerViewAster = Utils.findRequiredViewAsType(source, R.id.recycle_aster, "field 'recyclerViewAster'", CommRecyclerView.class);
    target.recyclerViewObservatory = Utils.findRequiredViewAsType(source, R.id.recycle_observatory, "field 'recyclerViewObservatory'", CommRecyclerView.class);
    target.recyclerViewSubject = Utils.findRequiredViewAsType(source, R.id.recycle_subject, "field 'recyclerViewSubject'", CommRecyclerView.class);
    target.recyclerViewSubject2 = Utils.findRequiredViewAsType(source, R.id.recycle_subject2, "field 'recyclerViewSubject2'", CommRecyclerView.class);
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed'", ClearEditText.class);
    target.tvAsterTitle = Utils.findRequiredViewAsType(source, R.id.tv_aster_title, "field 'tvAsterTitle'", TextView.class);
    target.tvObservatoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_observatory, "field 'tvObservatoryTitle'", TextView.class);
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_subject, "field 'tvSubjectTitle'", TextView.class);
    target.tvSubjectTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_subject2, "field 'tvSubjectTitle2'", TextView.class);
    View view;
    // The back view is kept in a field so unbind can detach its listener.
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
    SearchActivity target = this.target;
    // target is cleared before the fields, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAster = null;
    target.recyclerViewObservatory = null;
    target.recyclerViewSubject = null;
    target.recyclerViewSubject2 = null;
    target.ed = null;
    target.tvAsterTitle = null;
    target.tvObservatoryTitle = null;
    target.tvSubjectTitle = null;
    target.tvSubjectTitle2 = null;

    view7f090294.setOnClickListener(null);
    view7f090294 = null;

    // The base binding is unbound last, after this class has released its own views.
    super.unbind();
  }
}
