/*
 * Connects ActivityDetailActivity's annotated fields and click handlers to views in its layout and
 * later disconnects them. The constructor looks up each required view by id in source, casts it to
 * the field's type and assigns it, then installs click listeners that call apply() and share().
 * unbind reverses this and can run only once.
 */
package com.pribelix.activitys.ui.subject.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class ActivityDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ActivityDetailActivity target;

    private View view2131296908;

    private View view2131297023;

    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted field name appears in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
        // tv_apply is both a field and a click target, so it is found once, cast for the field,
        // and kept in view2131296908 so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'apply'");
        target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
        view2131296908 = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a quick double tap calls apply() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.apply();
            }
        });
        // tv_share has no field, only a click handler, so it is kept only in view2131297023.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
        view2131297023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityDetailActivity target = this.target;
        // A second unbind call throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.tvNum = null;
        target.tvContent = null;
        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        target.tvApply = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        view2131296908.setOnClickListener(null);
        view2131296908 = null;
        view2131297023.setOnClickListener(null);
        view2131297023 = null;

        super.unbind();
    }
}
