/*
 * Shows a list of observatories, each row with an image loaded from entity.src, a name and an
 * address. A tap anywhere on ll_observatory reports the row position to the inherited
 * itemClickListener, and does nothing while that listener is null.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.ObservatoryEntity;

public class ObservatoryAdapter extends CommRecyclerAdapter<ObservatoryEntity> {

    /**
     * Every row uses item_observatory.
     */
    public ObservatoryAdapter(final Context context) {
        super(context, R.layout.item_observatory);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ObservatoryEntity entity, final int position) {
        helper.setImageUri(R.id.image_observatory, entity.src);
        helper.setText(R.id.tv_observatory, entity.name);
        helper.setText(R.id.tv_observatory_address, entity.address);
        helper.setOnClickListener(R.id.ll_observatory, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }
}
