/*
 * Binds PublishDetailActivity's view fields and its two click handlers from the layout, and
 * reverses all of it in unbind. Both handlers use DebouncingOnClickListener, which ignores further
 * clicks until the main thread has finished with the current one. The clicked views are kept so
 * unbind can detach their listeners, and unbinding is allowed once only.
 */
package com.pribelix.activitys.ui.comment.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class PublishDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublishDetailActivity target;

  private View imageZdView;

  private View sendButtonView;

  public PublishDetailActivity_ViewBinding(PublishDetailActivity target) {
    // Uses the activity window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public PublishDetailActivity_ViewBinding(final PublishDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type; the
    // description string names the member in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_comment_detail, "field 'recyclerView'", CommRecyclerView.class);
    target.recyclerViewReplay = Utils.findRequiredViewAsType(source, R.id.recycle_replay, "field 'recyclerViewReplay'", CommRecyclerView.class);
    target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.tv_comment_total, "field 'tvCommentTotal'", TextView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    // One lookup serves both the imageZd field and the zd() handler, so its description names
    // both.
    view = Utils.findRequiredView(source, R.id.image_zd, "field 'imageZd' and method 'zd'");
    target.imageZd = Utils.castView(view, R.id.image_zd, "field 'imageZd'", ImageView.class);
    imageZdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendComment'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind() {
    PublishDetailActivity target = this.target;
    // A second unbind call is an error, since target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewReplay = null;
    target.tvCommentTotal = null;
    target.edComment = null;
    target.imageZd = null;

    imageZdView.setOnClickListener(null);
    imageZdView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;

    super.unbind();
  }
}
