/*
 * Wires ComWebActivity's webView field to the web_com view and clears it on unbind, chaining to
 * the base binding for inherited fields. The one-argument constructor searches the activity's
 * decor view.
 */
package com.pribelix.activitys.ui.web;

import android.view.View;

import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.widget.web.ComWebView;

public class ComWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ComWebActivity target;

  public ComWebActivity_ViewBinding(ComWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComWebActivity_ViewBinding(ComWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_com, "field 'webView'", ComWebView.class);
  }

  @Override
  public void unbind() {
    ComWebActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
