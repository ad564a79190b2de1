/*
 * Binds each ActivityEntity into an item_activity row, showing its title and its image from src. A
 * tap anywhere on the item_fl view reports the row's position to the itemClickListener inherited
 * from CommRecyclerAdapter. The tap is ignored while no listener is set.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.ActivityEntity;

public class ActivityAdapter extends CommRecyclerAdapter<ActivityEntity> {

    public ActivityAdapter(Context context) {
        super(context, R.layout.item_activity);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ActivityEntity item, final int position) {
        helper.setText(R.id.tv_title, item.title);
        helper.setImageUri(R.id.image, item.src);
        helper.setOnClickListener(R.id.item_fl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

}
