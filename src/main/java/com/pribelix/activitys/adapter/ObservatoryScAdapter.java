/*
 * Lists entries with a name, a time and an image from entity.src, and each row has two separate
 * tap targets. Tapping image_sc calls the ScListener set through setScListener, and tapping
 * content_sc goes to the inherited itemClickListener. Both pass the bound position, and each tap
 * is ignored while its listener is null.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.ObservatoryScEntity;

public class ObservatoryScAdapter extends CommRecyclerAdapter<ObservatoryScEntity> {

    private ScListener scListener;

    public void setScListener(ScListener scListener) {
        this.scListener = scListener;
    }

    public ObservatoryScAdapter(final Context context) {
        super(context, R.layout.item_sc);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ObservatoryScEntity entity, final int position) {
        helper.setText(R.id.tv_name, entity.name);
        helper.setText(R.id.tv_time, entity.time);
        helper.setImageUri(R.id.image, entity.src);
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

    /**
     * Callback for the image_sc tap. It receives the row position captured when that row was last
     * bound.
     */
    public interface ScListener {
        void sc(int position);
    }
}
