/*
 * Connects MessageDetailActivity's three text fields to their views in a source view tree and
 * nulls them on unbind.
 */
package com.pribelix.activitys.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class MessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageDetailActivity target;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // The activity's decor view is the root searched for the three ids.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The tv_introduce id fills the tvContent field, which is why the names differ.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity before the base class unbinds its
    // own bindings.
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;

    super.unbind();
  }
}
