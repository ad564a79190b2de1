/*
 * Binds ChangeNameActivity's name field and routes taps on tv_save to save(), then clears both on
 * unbind. The field and listener set in the constructor are exactly what unbind nulls and
 * detaches, and unbind throws if the binding was already cleared.
 */
package com.pribelix.activitys.ui.userinfo.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class ChangeNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeNameActivity target;

  private View view7f09012f;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    // The decor view is the lookup root, so ed_name and tv_save must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    view7f09012f = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled.
    view7f09012f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;

    view7f09012f.setOnClickListener(null);
    view7f09012f = null;

    super.unbind();
  }
}
