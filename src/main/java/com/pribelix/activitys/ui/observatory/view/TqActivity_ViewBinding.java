/*
 * Binds TqActivity's web view and title text to their layout ids. There are no click listeners, so
 * unbind only nulls the two fields and then calls the base unbind.
 */
package com.pribelix.activitys.ui.observatory.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.widget.web.ComWebView;

public class TqActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TqActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public TqActivity_ViewBinding(TqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TqActivity_ViewBinding(TqActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_com, "field 'webView'", ComWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.include_tv, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.webView = null;
    target.tvTitle = null;

    super.unbind();
  }
}
