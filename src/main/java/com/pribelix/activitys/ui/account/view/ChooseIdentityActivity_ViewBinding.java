/*
 * Connects ChooseIdentityActivity's fields to views under a source view, and sends clicks on
 * ll_normal, ll_identity and btn_confirm to normal, professional and confirm. The id ll_identity
 * fills the field llProfessional and tv_identity fills tvProfessional, so ids and field names
 * differ. The three clicked views are kept so unbind can detach their listeners after it nulls the
 * activity's six view fields. unbind throws on a second call.
 */
package com.pribelix.activitys.ui.account.view;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class ChooseIdentityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseIdentityActivity target;

  private View view2131296586;

  private View view2131296578;

  private View view2131296332;

  public ChooseIdentityActivity_ViewBinding(ChooseIdentityActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseIdentityActivity_ViewBinding(final ChooseIdentityActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from the layout; the quoted text names the
    // field or method in that error.
    view = Utils.findRequiredView(source, R.id.ll_normal, "field 'llNormal' and method 'normal'");
    target.llNormal = Utils.castView(view, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    view2131296586 = view;
    // Suppresses rapid repeated clicks, so a quick double tap runs normal once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.normal();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_identity, "field 'llProfessional' and method 'professional'");
    target.llProfessional = Utils.castView(view, R.id.ll_identity, "field 'llProfessional'", LinearLayout.class);
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.professional();
      }
    });
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", CheckedTextView.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvProfessional'", CheckedTextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    // btn_confirm is only a click target here; no field in the activity holds it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseIdentityActivity target = this.target;
    // target is cleared just below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNormal = null;
    target.llProfessional = null;
    target.tvNormal = null;
    target.tvProfessional = null;
    target.tv1 = null;
    target.tv2 = null;

    // The stored views let each listener be removed from the same view it was set on.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;

    super.unbind();
  }
}
