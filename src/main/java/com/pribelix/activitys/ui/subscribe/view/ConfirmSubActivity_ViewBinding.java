/*
 * Connects ConfirmSubActivity's annotated fields to views in the given root view and routes clicks
 * on tv_obj and tv_commit to lookObj and commit. Both clicks use debounced listeners. unbind
 * reverses everything once.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class ConfirmSubActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConfirmSubActivity target;

    private View tvObjView;
    private View commitView;

    /**
     * Uses the activity window's decor view as the root, so the layout must already be set.
     */
    public ConfirmSubActivity_ViewBinding(ConfirmSubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmSubActivity_ViewBinding(final ConfirmSubActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The tv_obj view is both a field and a click target, so it is kept in tvObjView for
        // unbind to detach.
        view = Utils.findRequiredView(source, R.id.tv_obj, "field 'tvObj' and method 'lookObj'");
        target.tvObj = Utils.castView(view, R.id.tv_obj, "field 'tvObj'", TextView.class);
        tvObjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookObj();
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvObservation = Utils.findRequiredViewAsType(source, R.id.tv_observation, "field 'tvObservation'", TextView.class);
        target.tvTelescope = Utils.findRequiredViewAsType(source, R.id.tv_telescope, "field 'tvTelescope'", TextView.class);
        target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", CheckedTextView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", CheckedTextView.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.confirm_rg, "field 'rg'", RadioGroup.class);
        target.tvYhNumber = Utils.findRequiredViewAsType(source, R.id.tv_yh_num, "field 'tvYhNumber'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);

        // tv_commit has no field; it is kept only so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    /**
     * Clears every bound field and both listeners, then the base class's bindings.
     */
    @Override
    public void unbind() {
        final ConfirmSubActivity target = this.target;
        // A second unbind fails here, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvObj = null;
        target.tvTime = null;
        target.tvObservation = null;
        target.tvTelescope = null;
        target.tvYes = null;
        target.tvNo = null;
        target.rg = null;
        target.tvYhNumber = null;
        target.tvMoney = null;
        target.tvPayTime = null;

        tvObjView.setOnClickListener(null);
        tvObjView = null;
        commitView.setOnClickListener(null);
        commitView = null;

        super.unbind();
    }
}
