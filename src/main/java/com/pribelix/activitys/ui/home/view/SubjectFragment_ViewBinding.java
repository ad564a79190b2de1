package com.pribelix.activitys.ui.home.view;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;

/**
 * Binds the fragment's RadioGroup and the top bar's right text click; a missing id throws during
 * binding with a message naming the field or method.
 */
public class SubjectFragment_ViewBinding implements Unbinder {
  private SubjectFragment target;

  private View view7f09026d;

  public SubjectFragment_ViewBinding(final SubjectFragment target, View source) {
    this.target = target;

    View view;
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg_subject, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'tolBar'");
    view7f09026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tolBar();
      }
    });
  }

  @Override
  public void unbind() {
    SubjectFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;

    // Removing the listener stops the right text from holding on to the fragment.
    view7f09026d.setOnClickListener(null);
    view7f09026d = null;
  }
}
