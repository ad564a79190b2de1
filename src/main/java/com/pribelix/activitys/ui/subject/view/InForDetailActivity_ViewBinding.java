/*
 * Connects InForDetailActivity's annotated view fields and click methods to its layout, and undoes
 * that on unbind. The constructor looks up each id under the source view and casts it to the
 * field's type. It puts debouncing click listeners on the image, share and send views, which call
 * imageBig, share and btnSendComment. Those three views are kept in fields so unbind can detach
 * the listeners; unbind also nulls the activity's view fields and works only once.
 */
package com.pribelix.activitys.ui.subject.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.widgets.CommentView;

public class InForDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InForDetailActivity target;

  private View view7f0900d8;

  private View view7f0900d1;

  private View view7f090050;

  public InForDetailActivity_ViewBinding(InForDetailActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public InForDetailActivity_ViewBinding(final InForDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box_like, "field 'box'", CheckBox.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
    // image1 is both a field and a click target, so it is found once, cast for the field and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.image1, "field 'imageView1' and method 'imageBig'");
    target.imageView1 = Utils.castView(view, R.id.image1, "field 'imageView1'", ImageView.class);
    view7f0900d8 = view;
    // The debouncing listener drops repeated clicks that arrive too close together, so a fast
    // double tap opens the viewer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageBig();
      }
    });
    target.discussionView = Utils.findRequiredViewAsType(source, R.id.comment_information, "field 'discussionView'", CommentView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    // The share view has no field; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.iamge_share, "method 'share'");
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'btnSendComment'");
    view7f090050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendComment();
      }
    });
  }

  @Override
  public void unbind() {
    InForDetailActivity target = this.target;
    // A second unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvView = null;
    target.box = null;
    target.tvContent1 = null;
    target.tvContent = null;
    target.imageView1 = null;
    target.discussionView = null;
    target.edComment = null;

    // Detaching the listeners stops these views from holding the activity after unbind.
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f090050.setOnClickListener(null);
    view7f090050 = null;

    super.unbind();
  }
}
