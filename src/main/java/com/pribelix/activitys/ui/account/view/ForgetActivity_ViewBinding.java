/*
 * Connects a ForgetActivity to its layout: finds the phone and code fields, the code label and the
 * confirm button by id, stores them in the activity's fields, and attaches debouncing click
 * listeners that call sendCode, confirm and back. The clicked views are kept so unbind can detach
 * the listeners and clear every field it set.
 */
package com.pribelix.activitys.ui.account.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.widget.ClearEditText;

public class ForgetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetActivity target;

  private View tvCodeClickView;
  private View btnConfirmClickView;
  private View tvBackClickView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the root in which all ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type fails with an exception that names the field.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", ClearEditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", ClearEditText.class);
    View view;
    // The same view is both stored as tvCode and given the sendCode listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'sendCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // The back view gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    tvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws; target is cleared first so the same check catches repeat calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.tvCode = null;
    target.btnConfirm = null;

    // Detaching each listener drops its captured reference to the activity.
    tvCodeClickView.setOnClickListener(null);
    tvCodeClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
