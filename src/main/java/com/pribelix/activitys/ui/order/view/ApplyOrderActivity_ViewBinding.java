/*
 * Connects ApplyOrderActivity to its layout: it looks up the reason EditText and stores it in the
 * activity's field, and it attaches a click listener on the commit view that calls commit. unbind
 * undoes both links and then lets the base binding clear its own.
 */
package com.pribelix.activitys.ui.order.view;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class ApplyOrderActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ApplyOrderActivity target;

    private View view2131296931;

    public ApplyOrderActivity_ViewBinding(ApplyOrderActivity target) {
        // With no root view given, lookups start from the window's decor view, which covers the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ApplyOrderActivity_ViewBinding(final ApplyOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Required lookups throw if the layout has no view with this id or if the view is of
        // another type.
        target.edReason = Utils.findRequiredViewAsType(source, R.id.ed_reason, "field 'edReason'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
        view2131296931 = view;
        // A debouncing listener ignores repeated clicks that come in quick succession, so a fast
        // double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    public void unbind() {
        ApplyOrderActivity target = this.target;
        // target is set to null right after this check, so a second unbind call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edReason = null;

        // Removing the listener stops the view from keeping a reference to the activity after
        // unbinding.
        view2131296931.setOnClickListener(null);
        view2131296931 = null;

        super.unbind();
    }
}
