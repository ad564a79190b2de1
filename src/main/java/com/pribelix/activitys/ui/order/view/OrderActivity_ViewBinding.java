/*
 * Finds the tab strip and the pager in the layout and stores them in OrderActivity's fields.
 * unbind clears both fields once and throws if it is called again.
 */
package com.pribelix.activitys.ui.order.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class OrderActivity_ViewBinding extends BaseActivity_ViewBinding {

    private OrderActivity target;

    public OrderActivity_ViewBinding(OrderActivity target) {
        // The window's decor view is the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the layout has no view with the id or if the view has
        // another type.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_order, "field 'indicator'", XTabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager_order, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a repeat call fails at the check
        // above.
        this.target = null;

        target.indicator = null;
        target.pager = null;

        super.unbind();
    }
}
