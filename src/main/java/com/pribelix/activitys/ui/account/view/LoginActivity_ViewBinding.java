/*
 * Connects a LoginActivity to its layout: finds the account field, password field and checkbox by
 * id and stores them in the activity, then attaches debouncing click listeners on five views that
 * call ys, register, login, forget and vxLogin. None of these five views is stored in the
 * activity; the binding keeps them only so unbind can detach their listeners. unbind clears the
 * activity's three fields, releases the listeners and then the base binding, and may run only
 * once.
 */
package com.pribelix.activitys.ui.account.view;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.widget.ClearEditText;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View tvClauseClickView;
  private View tvRegisterClickView;
  private View btnLoginClickView;
  private View tvForgetClickView;
  private View tvOtherLoginClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks up every id under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view is not of the
    // required type.
    target.edAccount = Utils.findRequiredViewAsType(source, R.id.ed_account, "field 'edAccount'", ClearEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", ClearEditText.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", CheckBox.class);
    View view;
    // Click-only views: the binding holds them, but the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_clause, "method 'ys'");
    tvClauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ys();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    tvRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'forget'");
    tvForgetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_login, "method 'vxLogin'");
    tvOtherLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vxLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled before cleanup, so a second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edAccount = null;
    target.edPassword = null;
    target.box = null;

    // Each listener captures the activity; clearing them releases it from the views.
    tvClauseClickView.setOnClickListener(null);
    tvClauseClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    tvForgetClickView.setOnClickListener(null);
    tvForgetClickView = null;
    tvOtherLoginClickView.setOnClickListener(null);
    tvOtherLoginClickView = null;

    // The base binding is released only after this class's own bindings.
    super.unbind();
  }
}
