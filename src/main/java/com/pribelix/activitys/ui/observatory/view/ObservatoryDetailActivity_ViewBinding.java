/*
 * Connects ObservatoryDetailActivity to its layout. Each bound field is looked up by id and cast
 * to its view type. Five views get debouncing click listeners that call imageBig, tvRight, share,
 * tq and sub. A view that is both a field and a click target is found once and then cast. Each
 * clicked view is also kept in a field of its own so its listener can be removed later. unbind
 * nulls the activity's view fields, detaches the listeners and then lets the base class release
 * its own part.
 */
package com.pribelix.activitys.ui.observatory.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.widget.RoundImageView;
import com.pribelix.activitys.widgets.CommentView;

public class ObservatoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ObservatoryDetailActivity target;

  /**
   * The clicked views are held here because tv_share, image_tq and tv_sub have no field on the
   * activity.
   */
  private View imageBigView;

  private View tvRightView;

  private View tvShareView;

  private View tqView;

  private View tvSubView;

  /**
   * With no view given, lookups start from the window's decor view, so the content view must
   * already be set.
   */
  public ObservatoryDetailActivity_ViewBinding(ObservatoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ObservatoryDetailActivity_ViewBinding(final ObservatoryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, with the description string in its message, if the layout lacks
    // this id; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'imageBig'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", RoundImageView.class);
    imageBigView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the last one, so a quick
    // double tap calls imageBig only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageBig();
      }
    });
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", WebView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.CommentView_observatory, "field 'commentView'", CommentView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.sc_box, "field 'box'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'tvRight'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRight();
      }
    });
    // tv_share, image_tq and tv_sub are only click targets, so they get a listener and no field
    // assignment.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_tq, "method 'tq'");
    tqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tq();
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
    ObservatoryDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.image1 = null;
    target.image2 = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvIntroduce = null;
    target.commentView = null;
    target.box = null;
    target.tvRight = null;

    // Each anonymous listener holds the activity, so removing it drops that reference from the
    // view.
    imageBigView.setOnClickListener(null);
    imageBigView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tqView.setOnClickListener(null);
    tqView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;

    // The base class's bindings are released last, after this class's own.
    super.unbind();
  }
}
