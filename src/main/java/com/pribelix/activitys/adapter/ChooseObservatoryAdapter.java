/*
 * Binds each ObservatoryEntity into an item_choose_observator row with its image, name and
 * address. A tap on the ll_choose container hands the row position to the inherited
 * itemClickListener, so the caller looks up the chosen entry by index in its own data. With no
 * listener set, the tap is dropped.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.ObservatoryEntity;

public class ChooseObservatoryAdapter extends CommRecyclerAdapter<ObservatoryEntity> {

    public ChooseObservatoryAdapter(Context context) {
        super(context, R.layout.item_choose_observator);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ObservatoryEntity item, final int position) {
        helper.setImageUri(R.id.image_observatory, item.src);
        helper.setText(R.id.tv_observatory, item.name);
        helper.setText(R.id.tv_observatory_address, item.address);
        helper.setOnClickListener(R.id.ll_choose, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

}
