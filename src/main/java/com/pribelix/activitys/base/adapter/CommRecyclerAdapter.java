/*
 * Feeds mData to a RecyclerView, using each row's layout id as its view type. getItemViewType asks
 * getLayoutResId for the row, onCreateViewHolder inflates that id into a BaseAdapterHelper, and
 * onBindViewHolder passes the holder, item and position to the subclass's onUpdate. replaceAll,
 * addAll, add and remove change mData, then call notifyDataSetChanged so every row is rebound.
 */
package com.pribelix.activitys.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelix.activitys.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mData. The view type of a row is its layout id, from getLayoutResId, so a
 * subclass can show rows in several layouts. Subclasses fire itemClickListener themselves.
 */
public abstract class CommRecyclerAdapter<T> extends RecyclerView.Adapter<BaseAdapterHelper> {

    protected Context mContext;

    private int layoutResId;

    /**
     * Public, and also returned by getData. Changes made through it directly skip
     * notifyDataSetChanged, so the list shows them only after the next notify.
     */
    public List<T> mData = new ArrayList<>();

    protected OnItemClickListener itemClickListener;

    /**
     * For subclasses that choose each row's layout in getLayoutResId.
     */
    public CommRecyclerAdapter(Context context) {
        this(context, 0);
    }

    public CommRecyclerAdapter(Context context, int layoutResId) {
        this.mContext = context;
        this.layoutResId = layoutResId;
    }

    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    public int getLayoutResId(T item, int position) {
        return layoutResId;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type is the layout id, RecyclerView reuses a holder only between rows
        // of the same layout. It also lets onCreateViewHolder inflate viewType directly.
        return getLayoutResId(mData.get(position), position);
    }

    @NonNull
    @Override
    public BaseAdapterHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params from it. attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BaseAdapterHelper(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterHelper helper, int position) {
        onUpdate(helper, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list empties the adapter.
     */
    public void replaceAll(List<T> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to item. If none is equal, the list stays the same but the
     * rows are still rebound.
     */
    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }
}
