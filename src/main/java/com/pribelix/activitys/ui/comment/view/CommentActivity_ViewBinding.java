/*
 * Connects CommentActivity's recyclerView field to the view with id recycle_all_comment in the
 * activity's window, and clears that field again on unbind.
 */
package com.pribelix.activitys.ui.comment.view;

import android.view.View;

import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class CommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Looks the view up by id and casts it; the quoted field name appears in the error when the
    // view is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_all_comment, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
