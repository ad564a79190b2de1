/*
 * Binds each AsterScEntity into an item_sc row showing its name, time and image. The row has two
 * separate tap targets. image_sc sends the position to the ScListener given to setScListener,
 * while content_sc sends it to the inherited itemClickListener, so callers can tell the two
 * actions apart. Either tap does nothing while its listener is null.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.AsterScEntity;

public class AsterScAdapter extends CommRecyclerAdapter<AsterScEntity> {

    private ScListener scListener;

    public AsterScAdapter(Context context) {
        super(context, R.layout.item_sc);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, AsterScEntity item, final int position) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_time, item.time);
        helper.setImageUri(R.id.image, item.src);
        helper.setOnClickListener(R.id.image_sc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scListener != null) {
                    scListener.sc(position);
                }
            }
        });
        helper.setOnClickListener(R.id.content_sc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setScListener(ScListener scListener) {
        this.scListener = scListener;
    }

    /**
     * Callback for taps on image_sc; it receives the adapter position captured when the row was
     * bound.
     */
    public interface ScListener {
        void sc(int position);
    }
}
