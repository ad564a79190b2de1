/*
 * Binds a TimeSelectorActivity's views by resource ID and wires taps on the tv_confirm view to its
 * confirm() method, then undoes all of it on unbind. The constructor lets the base binding run
 * first, then fills the activity's fields. unbind clears everything before handing back to
 * BaseActivity_ViewBinding, so one binding instance supports exactly one bind and unbind cycle.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class TimeSelectorActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; this null state is what makes a second unbind call throw.
   */
  private TimeSelectorActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View view7f0901d9;

  @UiThread
  public TimeSelectorActivity_ViewBinding(TimeSelectorActivity target) {
    // Uses the window's decor view as the search root, so every ID below must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeSelectorActivity_ViewBinding(final TimeSelectorActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field when the ID is absent or the view is of
    // another type, so the layout and these field types must stay in step.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.show_year_view, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.show_month_view, "field 'tvMonth'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CoordinatorLayout.class);
    target.monthPager = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'monthPager'", MonthPager.class);
    target.nextMonthBtn = Utils.findRequiredViewAsType(source, R.id.next_month, "field 'nextMonthBtn'", TextView.class);
    target.lastMonthBtn = Utils.findRequiredViewAsType(source, R.id.last_month, "field 'lastMonthBtn'", TextView.class);
    target.flTime = Utils.findRequiredViewAsType(source, R.id.fl_time, "field 'flTime'", LinearLayout.class);
    target.tvChooseSd = Utils.findRequiredViewAsType(source, R.id.tv_choose_sd, "field 'tvChooseSd'", TextView.class);
    target.llChooseSd = Utils.findRequiredViewAsType(source, R.id.ll_choose_sd, "field 'llChooseSd'", LinearLayout.class);
    view7f0901d9 = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view7f0901d9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    TimeSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tvMonth = null;
    target.content = null;
    target.monthPager = null;
    target.nextMonthBtn = null;
    target.lastMonthBtn = null;
    target.flTime = null;
    target.tvChooseSd = null;
    target.llChooseSd = null;

    view7f0901d9.setOnClickListener(null);
    view7f0901d9 = null;

    super.unbind();
  }
}
