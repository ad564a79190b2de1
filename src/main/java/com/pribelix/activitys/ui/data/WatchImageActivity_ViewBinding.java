/*
 * Binds tvRight and routes its clicks to save; on unbind it clears the field and removes the
 * listener.
 */
package com.pribelix.activitys.ui.data;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class WatchImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WatchImageActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View tvRightView;

  public WatchImageActivity_ViewBinding(WatchImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WatchImageActivity_ViewBinding(final WatchImageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if tv_right is missing, and castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'save'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so one tap calls save only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    WatchImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;

    // Removing the listener drops its reference to the target activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    super.unbind();
  }
}
