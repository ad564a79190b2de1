/*
 * Binds and releases the activity's RadioGroup. The constructor finds R.id.rg_sc in the source
 * view and assigns it to rg, and unbind clears it before the base binding's own cleanup.
 */
package com.pribelix.activitys.ui.sc.view;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class ScActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ScActivity target;

    public ScActivity_ViewBinding(ScActivity target) {
        // With no view given, the search runs over the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ScActivity_ViewBinding(ScActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rg = Utils.findRequiredViewAsType(source, R.id.rg_sc, "field 'rg'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        ScActivity target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg = null;

        super.unbind();
    }
}
