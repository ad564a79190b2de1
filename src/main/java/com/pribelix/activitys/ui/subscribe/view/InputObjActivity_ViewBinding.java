/*
 * Connects InputObjActivity's annotated fields to views in its layout and routes taps on tv_back
 * and tv_confirm to back() and confirm() through debouncing click listeners; unbind undoes all of
 * this.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.widget.ClearEditText;

public class InputObjActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InputObjActivity target;

    private View tvBackView;

    private View tvConfirmView;

    public InputObjActivity_ViewBinding(InputObjActivity target) {
        // Uses the window's decor view as the root when searching for ids.
        this(target,target.getWindow().getDecorView());
    }

    public InputObjActivity_ViewBinding(final InputObjActivity target, View source) {
        // The parent binding sets up the base class's own views first.
        super(target,source);

        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has the wrong type.
        target.edH = Utils.findRequiredViewAsType(source, R.id.ed_h, "field 'edH'", EditText.class);
        target.edM = Utils.findRequiredViewAsType(source, R.id.ed_m, "field 'edM'", EditText.class);
        target.edS = Utils.findRequiredViewAsType(source, R.id.ed_s, "field 'edS'", EditText.class);
        target.ed1 = Utils.findRequiredViewAsType(source, R.id.ed_1, "field 'ed1'", EditText.class);
        target.ed2 = Utils.findRequiredViewAsType(source, R.id.ed_2, "field 'ed2'", EditText.class);
        target.ed3 = Utils.findRequiredViewAsType(source, R.id.ed_3, "field 'ed3'", EditText.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        target.ivObjSearch = Utils.findRequiredViewAsType(source, R.id.iv_obj_search, "field 'ivObjSearch'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
        this.tvBackView = view;
        // The debouncing listener ignores a repeat tap that arrives before the next frame, so a
        // quick double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        this.tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    public void unbind() {
        InputObjActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edH = null;
        target.edM = null;
        target.edS = null;
        target.ed1 = null;
        target.ed2 = null;
        target.ed3 = null;
        target.etSearch = null;
        target.ivObjSearch = null;

        // Removing the listeners stops later taps from reaching the activity after its fields have
        // been cleared.
        this.tvBackView.setOnClickListener(null);
        this.tvBackView = null;
        this.tvConfirmView.setOnClickListener(null);
        this.tvConfirmView = null;

        // The base class bindings are released last.
        super.unbind();
    }
}
