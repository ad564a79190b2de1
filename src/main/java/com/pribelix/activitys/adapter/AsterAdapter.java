/*
 * Binds each AsterEntity into an item_hot row, with its image from src and its name as text. Only
 * taps on the image_hot view forward the row position to the inherited itemClickListener; taps on
 * the label do not. Nothing happens while that listener is null.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.AsterEntity;

public class AsterAdapter extends CommRecyclerAdapter<AsterEntity> {

    public AsterAdapter(Context context) {
        super(context, R.layout.item_hot);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, AsterEntity item, final int position) {
        helper.setImageUri(R.id.image_hot, item.src);
        helper.setText(R.id.tv_hot, item.name);

        helper.setOnClickListener(R.id.image_hot, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

}
