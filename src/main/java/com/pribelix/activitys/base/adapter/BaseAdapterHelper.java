/*
 * Holds one row view for CommRecyclerAdapter and offers chainable setters keyed by view id. Each
 * setter goes through getView, which finds a view by id once and caches it in a SparseArray for
 * later binds of the same row, then applies text, colour, image, click listener, visibility or
 * check state. Images load through Glide.
 */
package com.pribelix.activitys.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pribelix.activitys.base.utils.DisplayUtils;

/**
 * The row holder of CommRecyclerAdapter. Views are looked up once per row and kept.
 */
public class BaseAdapterHelper extends RecyclerView.ViewHolder {

    /**
     * Corner radius of setRounderImageUri, in dp.
     */
    private static final float ROUND_RADIUS_DP = 6f;

    /**
     * Per-row cache from view id to view. An id that is not found is stored as null, so it is
     * looked up again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseAdapterHelper(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
        // caller's assignment.
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setImageUri(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide.with(view) ties the load to the view's lifecycle, and into(view) replaces any load
        // still pending on that view, which matters for recycled rows.
        Glide.with(view).load(url).into(view);
        return this;
    }

    /**
     * The placeholder shows while loading and when the url is empty or fails.
     */
    public BaseAdapterHelper setImageUri(int viewId, String url, int placeholderRes) {
        ImageView view = getView(viewId);
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
        return this;
    }

    public BaseAdapterHelper setRounderImageUri(int viewId, String url) {
        ImageView view = getView(viewId);
        // The dp radius is converted into pixels for this device before Glide rounds the corners.
        int radius = DisplayUtils.dipToPx(view.getContext(), ROUND_RADIUS_DP);
        // CenterCrop runs first and RoundedCorners second, so the corners are cut on the cropped
        // image that fills the view.
        Glide.with(view).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(view);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * true shows the view, false hides it (GONE).
     */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * For any Checkable view: CheckBox, CheckedTextView, RadioButton.
     */
    public BaseAdapterHelper setChecked(int viewId, boolean checked) {
        // A view that is not Checkable throws a ClassCastException at the cast.
        View view = getView(viewId);
        ((Checkable) view).setChecked(checked);
        return this;
    }
}
