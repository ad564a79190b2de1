/*
 * Shows search entries as a name and image in item_search rows. Only a tap on the image is
 * reported, through the inherited itemClickListener, with the position captured at bind time.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.SearchEntity;

public class SearchAdapter extends CommRecyclerAdapter<SearchEntity> {
    public SearchAdapter(Context mContext) {
        super(mContext, R.layout.item_search);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchEntity item, final int position) {
        helper.setText(R.id.tv_hot, item.name);
        helper.setImageUri(R.id.image_hot, item.src);
        // The text label has no click handler, and a tap on the image does nothing while no item
        // listener is set.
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
