/*
 * Binds PaySuccessActivity's tv_check and tv_home views to its check and home methods through
 * debounced click listeners, keeping each view in a field. unbind may run only once: it removes
 * both listeners and drops the references before the base class unbinds.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class PaySuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaySuccessActivity target;

  private View view7f09029c;

  private View view7f0902ba;

  /**
   * Looks up both views under the window's decor view.
   */
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'check'");
    view7f09029c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'home'");
    view7f0902ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home();
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f09029c.setOnClickListener(null);
    view7f09029c = null;
    view7f0902ba.setOnClickListener(null);
    view7f0902ba = null;

    super.unbind();
  }
}
