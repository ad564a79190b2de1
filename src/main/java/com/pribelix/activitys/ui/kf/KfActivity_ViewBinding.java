/*
 * Connects KfActivity's imageQR and tvSave fields to views in a source view tree and routes clicks
 * on tv_save to KfActivity.save(). unbind clears the fields and the listener in reverse.
 */
package com.pribelix.activitys.ui.kf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class KfActivity_ViewBinding extends BaseActivity_ViewBinding {
  private KfActivity target;

  private View tvSaveView2131297020;

  public KfActivity_ViewBinding(KfActivity target) {
    // The activity's decor view is the root searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public KfActivity_ViewBinding(final KfActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imageQR = Utils.findRequiredViewAsType(source, R.id.image_qr, "field 'imageQR'", ImageView.class);
    // findRequiredView fails if tv_save is missing from the layout. One lookup serves both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The view is kept so unbind can remove its click listener.
    tvSaveView2131297020 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so save runs once per quick burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    KfActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageQR = null;
    target.tvSave = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvSaveView2131297020.setOnClickListener(null);
    tvSaveView2131297020 = null;

    super.unbind();
  }
}
