/*
 * Binds IssueActivity's media grid and text field, and wires debounced clicks from the back text
 * to back() and from the commit text to add(). Both click views are kept so unbind can remove
 * their listeners, which would otherwise keep referencing the activity. unbind nulls the fields
 * first, clears the listeners, and unbinds the base binding last. A missing id throws during
 * construction, and a second unbind throws IllegalStateException.
 */
package com.pribelix.activitys.ui.issue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class IssueActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IssueActivity target;

  private View view7f090294;

  private View view7f0902a3;

  /**
   * Using the decor view as the root searches the whole window for the ids.
   */
  public IssueActivity_ViewBinding(IssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IssueActivity_ViewBinding(final IssueActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'add'");
    view7f0902a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    IssueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edContent = null;

    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f0902a3.setOnClickListener(null);
    view7f0902a3 = null;

    super.unbind();
  }
}
