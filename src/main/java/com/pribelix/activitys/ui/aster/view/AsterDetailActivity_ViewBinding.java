/*
 * Connects AsterDetailActivity's annotated fields and click methods to views found under a root
 * view, and undoes that in unbind. The constructor looks up each id as a required view, casts it
 * to the field type and wraps clicks in DebouncingOnClickListener. The five clickable views are
 * kept in fields so unbind can remove their listeners. unbind nulls the activity's fields, drops
 * the listeners and then delegates to the base binding; a second call throws.
 */
package com.pribelix.activitys.ui.aster.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.widgets.CommentView;

public class AsterDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AsterDetailActivity target;

  private View imageAsterView;
  private View tvRightView;
  private View imageMoreView;
  private View tvShareView;
  private View tvSubView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public AsterDetailActivity_ViewBinding(AsterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AsterDetailActivity_ViewBinding(final AsterDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.image_aster, "field 'imageViewAster' and method 'imagesBig'");
    target.imageViewAster = Utils.castView(view, R.id.image_aster, "field 'imageViewAster'", ImageView.class);
    imageAsterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imagesBig();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.aster_view, "field 'commentView'", CommentView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.include_tv, "field 'tvTitle'", TextView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.like_box, "field 'box'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'tvRight'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRight();
      }
    });
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.image_more, "method 'images'");
    imageMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.images();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'sub'");
    tvSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
  }

  @Override
  public void unbind() {
    AsterDetailActivity target = this.target;
    // Fails fast on a repeated unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAster = null;
    target.tvContent = null;
    target.commentView = null;
    target.tvTitle = null;
    target.box = null;
    target.tvRight = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // click callbacks.
    imageAsterView.setOnClickListener(null);
    imageAsterView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imageMoreView.setOnClickListener(null);
    imageMoreView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;

    // Called last, after this class has cleared its own references.
    super.unbind();
  }
}
