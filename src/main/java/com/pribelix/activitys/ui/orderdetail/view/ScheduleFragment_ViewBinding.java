/*
 * Binds ScheduleFragment's webView field to the ComWebView with id web_com, and clears it on
 * unbind.
 */
package com.pribelix.activitys.ui.orderdetail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.widget.web.ComWebView;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    // Throws during binding if web_com is absent or is not a ComWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_com, "field 'webView'", ComWebView.class);
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    // Unbind works once; a repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
