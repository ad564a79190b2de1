/*
 * Connects CommentDetailActivity's two lists, count text and input field to their views in the
 * activity's window. It also routes clicks on btn_send to sendComment. unbind clears the fields,
 * detaches the click listener and can run only once.
 */
package com.pribelix.activitys.ui.comment.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

public class CommentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentDetailActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View btnSend;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listener below can call it.
   */
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_comment_detail, "field 'recyclerView'", CommRecyclerView.class);
    target.recyclerViewReplay = Utils.findRequiredViewAsType(source, R.id.recycle_replay, "field 'recyclerViewReplay'", CommRecyclerView.class);
    target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.tv_comment_total, "field 'tvCommentTotal'", TextView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendComment'");
    btnSend = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself,
    // which keeps a quick double tap from calling sendComment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above instead of repeating the cleanup.
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewReplay = null;
    target.tvCommentTotal = null;
    target.edComment = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the activity.
    btnSend.setOnClickListener(null);
    btnSend = null;

    super.unbind();
  }
}
