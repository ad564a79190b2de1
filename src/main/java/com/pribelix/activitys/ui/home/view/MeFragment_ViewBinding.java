/*
 * Connects MeFragment's widgets and click handlers to a root view, and removes those links again.
 * The constructor finds each view by id in source and assigns five widget fields on the target,
 * three of which also get click handlers. It then wires thirteen more views that only get
 * handlers. Every clickable view is kept in its own field so that unbind can detach its listener.
 * unbind is the one-time reverse step: it clears the target's widget fields and every listener.
 */
package com.pribelix.activitys.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private MeFragment target;

  /**
   * Each of the sixteen viewNNN fields holds one clickable view, as assigned in the constructor;
   * view2131297042 is tv_type, view2131297007 is tv_phone, and so on.
   */
  private View view2131297042;

  private View view2131297007;

  private View view2131296482;

  private View view2131296998;

  private View view2131297026;

  private View view2131296932;

  private View view2131296496;

  private View view2131296485;

  private View view2131297048;

  private View view2131297021;

  private View view2131296940;

  private View view2131296899;

  private View view2131296937;

  private View view2131297024;

  private View view2131296970;

  private View view2131297050;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or has the
    // wrong type, so a layout missing any of these ids cannot be bound.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'bindPhone'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view2131297007 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it enables itself again, so a
    // quick double tap calls bindPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'login'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_change, "field 'imageChange' and method 'changeType'");
    target.imageChange = Utils.castView(view, R.id.image_change, "field 'imageChange'", ImageView.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeType();
      }
    });
    // From here on the views are only click targets: the fragment gets no field for them, but each
    // is still kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'order'");
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'sub'");
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'complete'");
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_set, "method 'set'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_message, "method 'message'");
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yh, "method 'yh'");
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yh();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sc, "method 'sc'");
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data, "method 'data'");
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.data();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity, "method 'activity'");
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cooperation, "method 'cooperation'");
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cooperation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "method 'shop'");
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kf, "method 'kf'");
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys, "method 'ys'");
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ys();
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of working on
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five widget fields are cleared on the fragment, because the other views were never
    // stored there.
    target.imageAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvType = null;
    target.imageChange = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the fragment.
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296937.setOnClickListener(null);
    view2131296937 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
  }
}
