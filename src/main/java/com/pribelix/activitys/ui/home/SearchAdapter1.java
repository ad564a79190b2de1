/*
 * Draws the flat list built by SearchActivity1. Entries with type 0 use the title layout and show
 * only their name. Any other type uses the search row layout, showing a name and an image from
 * src. Tapping the image passes the row's position to itemClickListener, when one is set.
 */
package com.pribelix.activitys.ui.home;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.SearchEntity;

public class SearchAdapter1 extends CommRecyclerAdapter<SearchEntity> {
    public SearchAdapter1(Context mContext) {
        super(mContext);
    }

    /**
     * The view type is the layout resource id itself, which SearchActivity1's span lookup compares
     * against; it has to agree with getLayoutResId for the same entry.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData.get(position).type == 0) {
            return R.layout.item_text_title;
        } else {
            return R.layout.item_search;
        }
    }

    @Override
    public int getLayoutResId(SearchEntity item, int position) {
        if (item.type == 0) {
            return R.layout.item_text_title;
        } else {
            return R.layout.item_search;
        }
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, SearchEntity item, final int position) {
        if (item.type == 0) {
            helper.setText(R.id.text_tv, item.name);
        } else {
            helper.setText(R.id.tv_hot, item.name);
            helper.setImageUri(R.id.image_hot, item.src);
            // The position is the one captured when the row was bound, and nothing happens if no
            // listener is set.
            helper.setOnClickListener(R.id.image_hot, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
