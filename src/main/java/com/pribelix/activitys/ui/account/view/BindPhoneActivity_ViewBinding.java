/*
 * Connects BindPhoneActivity's annotated fields to views found under a source view. Clicks on
 * tv_code, btn_confirm and tv_back are routed to sendCode, confirm and back. The three clicked
 * views are kept in fields so unbind can detach their listeners. unbind then nulls the activity's
 * view fields and can run only once.
 */
package com.pribelix.activitys.ui.account.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.widget.ClearEditText;

public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindPhoneActivity target;

  private View view2131296928;

  private View view2131296332;

  private View view2131296916;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", ClearEditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'sendCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    // Kept so unbind can remove the listener from this same view.
    view2131296928 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on the
    // code label runs sendCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // tv_back has only a click handler; no field in the activity holds it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // target is cleared just below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.tvCode = null;
    // Once these are null, the activity's tvCode checks skip late timer ticks.
    target.btnConfirm = null;

    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;

    // The base binding is released last.
    super.unbind();
  }
}
