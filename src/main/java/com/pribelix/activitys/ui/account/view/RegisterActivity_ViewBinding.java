/*
 * Binds the register screen's four ClearEditText fields and its code TextView onto a
 * RegisterActivity, and wires four clickable views to its sendCode, register, login and back
 * methods through debouncing listeners. The constructor looks up each view by id under the source
 * view; a missing or wrongly typed required view makes the lookup throw. Each clicked view is also
 * kept in a field of this binding, so unbind can later detach its listener. unbind works only
 * once: it clears the target's fields and the listeners, then hands over to the base binding.
 */
package com.pribelix.activitys.ui.account.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.widget.ClearEditText;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  private View viewTvCode;

  private View viewBtnRegister;

  private View viewTvLogin;

  private View viewTvBack;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", ClearEditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", ClearEditText.class);
    target.edSetPsd = Utils.findRequiredViewAsType(source, R.id.ed_set_password, "field 'edSetPsd'", ClearEditText.class);
    target.edConfirmPsd = Utils.findRequiredViewAsType(source, R.id.ed_confirm_password, "field 'edConfirmPsd'", ClearEditText.class);
    // tv_code is found once as a plain View, cast for the tvCode field, and then given the
    // sendCode listener, so the field and the click share one view.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'sendCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind, or unbind after a failed bind, finds target null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.edSetPsd = null;
    target.edConfirmPsd = null;
    target.tvCode = null;

    // Listeners are removed before the references are dropped, because a view left holding its
    // listener would keep the anonymous class and, through it, the activity alive.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;

    // The base binding is cleared last, after this subclass's own views.
    super.unbind();
  }
}
