/*
 * Binds CooperationActivity's two input fields and list, and routes taps on tv_commit to commit()
 * through a DebouncingOnClickListener. unbind clears those fields, detaches the listener and then
 * runs the base unbind; a second call throws.
 */
package com.pribelix.activitys.ui.cooperation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.widget.ClearEditText;

public class CooperationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CooperationActivity target;

  private View commitView;

  public CooperationActivity_ViewBinding(CooperationActivity target) {
    // Searches the activity window's decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public CooperationActivity_ViewBinding(final CooperationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws when an id is missing or its view has another type, naming the field in the message.
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", ClearEditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_cooperation, "field 'recyclerView'", CommRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    // Kept only so unbind can remove the listener.
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    CooperationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.edEmail = null;
    target.edPhone = null;
    target.recyclerView = null;

    commitView.setOnClickListener(null);
    commitView = null;

    super.unbind();
  }
}
