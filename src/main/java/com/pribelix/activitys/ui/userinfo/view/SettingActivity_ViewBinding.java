/*
 * Binds SettingActivity's four display views and connects seven clickable views to its handlers,
 * each through a debouncing click listener. Each clickable view is kept in its own field so unbind
 * can detach its listener. unbind then nulls the activity's fields, drops the target and defers to
 * BaseActivity_ViewBinding last. A second unbind call throws because target is already null.
 */
package com.pribelix.activitys.ui.userinfo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled first in unbind; its null state is what marks the binding as
   * cleared.
   */
  private SettingActivity target;

  /**
   * Each View field here holds one click source solely so unbind can remove its listener.
   */
  private View view7f0903f9;

  private View view7f09029a;

  private View view7f090156;

  private View view7f09003c;

  private View view7f0904e7;

  private View view7f090007;

  private View view7f09021f;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks up all IDs under the decor view, so each must exist in the activity's window or
    // construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing ID or a view of another type raises an exception naming the field, so these types
    // must match the layout.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view7f0903f9 = Utils.findRequiredView(source, R.id.ll_avatar, "method 'changeAvatar'");
    // Handlers take no View argument; the listener only forwards the tap and drops repeat clicks
    // that arrive before the last one is handled.
    view7f0903f9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    view7f09029a = Utils.findRequiredView(source, R.id.ll_name, "method 'changeName'");
    view7f09029a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeName();
      }
    });
    view7f090156 = Utils.findRequiredView(source, R.id.ll_psd, "method 'changePsd'");
    view7f090156.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePsd();
      }
    });
    // These pairings are the only link between each clickable ID and its method, so renaming
    // either one needs a matching change here.
    view7f09003c = Utils.findRequiredView(source, R.id.ll_clear, "method 'agreement'");
    view7f09003c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view7f0904e7 = Utils.findRequiredView(source, R.id.ll_version, "method 'version'");
    view7f0904e7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.version();
      }
    });
    view7f090007 = Utils.findRequiredView(source, R.id.ll_about, "method 'about'");
    view7f090007.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.about();
      }
    });
    view7f09021f = Utils.findRequiredView(source, R.id.tv_out, "method 'logOut'");
    view7f09021f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.tvName = null;
    target.tvCache = null;
    target.tvVersion = null;

    // Listeners are detached before the fields are nulled, since each field is the only reference
    // used to reach its view.
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f090156.setOnClickListener(null);
    view7f090156 = null;
    view7f09003c.setOnClickListener(null);
    view7f09003c = null;
    view7f0904e7.setOnClickListener(null);
    view7f0904e7 = null;
    view7f090007.setOnClickListener(null);
    view7f090007 = null;
    view7f09021f.setOnClickListener(null);
    view7f09021f = null;

    super.unbind();
  }
}
