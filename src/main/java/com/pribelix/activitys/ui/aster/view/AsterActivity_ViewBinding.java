/*
 * Connects AsterActivity to its layout with ButterKnife: the constructor looks up each required
 * view by id, stores it in the activity's field, and wires three clicks to tolBar, defaultSort and
 * allAster through DebouncingOnClickListener, which drops a click that comes right after another.
 * It keeps the clicked views so that unbind can detach their listeners and null every field. After
 * unbind, the activity must not use these fields. The base class binds and unbinds its own views
 * through super.
 */
package com.pribelix.activitys.ui.aster.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.widget.ClearEditText;

public class AsterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AsterActivity target;

    private View topBarView;
    private View llDefaultView;
    private View llAllView;

    public AsterActivity_ViewBinding(AsterActivity target) {
        // The window's decor view is used as the root, so the content layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AsterActivity_ViewBinding(AsterActivity target, View root) {
        super(target, root);
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type; the quoted text names the field in that message.
        target.recyclerView = Utils.findRequiredViewAsType(root, R.id.recycle_aster, "field 'recyclerView'", CommRecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(root, R.id.ed_search, "field 'editText'", ClearEditText.class);
        target.llTitle = Utils.findRequiredViewAsType(root, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.include_tv = Utils.findRequiredViewAsType(root, R.id.include_tv, "field 'include_tv'", TextView.class);

        View view;
        // The view is kept in a field only so that unbind can remove its listener.
        view = Utils.findRequiredView(root, R.id.top_bar, "method 'tolBar'");
        topBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tolBar();
            }
        });
        view = Utils.findRequiredView(root, R.id.ll_default, "method 'defaultSort'");
        llDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.defaultSort();
            }
        });
        view = Utils.findRequiredView(root, R.id.ll_all, "method 'allAster'");
        llAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.allAster();
            }
        });
    }

    @Override
    public void unbind() {
        AsterActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.editText = null;
        target.llTitle = null;
        target.include_tv = null;

        // Removing the listeners stops these views from calling the activity after unbinding.
        topBarView.setOnClickListener(null);
        topBarView = null;
        llDefaultView.setOnClickListener(null);
        llDefaultView = null;
        llAllView.setOnClickListener(null);
        llAllView = null;

        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
