/*
 * Binds the two password ClearEditText fields of a SetNewPsd and attaches debouncing click
 * listeners that call confirm and back, keeping the clicked views so their listeners can be
 * detached later. unbind clears the fields and listeners exactly once and throws on a repeat, then
 * finishes with the base binding's unbind.
 */
package com.pribelix.activitys.ui.account.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.widget.ClearEditText;

public class SetNewPsd_ViewBinding extends BaseActivity_ViewBinding {
  private SetNewPsd target;

  private View viewBtnConfirm;

  private View viewTvBack;

  public SetNewPsd_ViewBinding(SetNewPsd target) {
    // The decor view is the lookup root, so the ids are resolved anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SetNewPsd_ViewBinding(final SetNewPsd target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edSetPsd = Utils.findRequiredViewAsType(source, R.id.ed_new_psd, "field 'edSetPsd'", ClearEditText.class);
    target.edConfirmPsd = Utils.findRequiredViewAsType(source, R.id.ed_confirm_psd, "field 'edConfirmPsd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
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
    SetNewPsd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSetPsd = null;
    target.edConfirmPsd = null;

    // Listeners are detached before the fields are nulled, so the views no longer point back to
    // the activity.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;

    super.unbind();
  }
}
