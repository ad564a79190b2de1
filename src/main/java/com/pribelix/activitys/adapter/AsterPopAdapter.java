/*
 * Shows AsterPopEntity names as a single-choice list. The list field holds the selected position
 * and starts at 0, so the first row is selected before any tap. onUpdate paints the selected row
 * with c_main and shows image_select, and paints every other row with c_33 with the mark hidden. A
 * tap on ll_item moves the selection, rebinds every row, then reports the position to the
 * inherited itemClickListener.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.AsterPopEntity;

import java.util.ArrayList;
import java.util.List;

public class AsterPopAdapter extends CommRecyclerAdapter<AsterPopEntity> {

    private Context context;
    /**
     * Holds at most one position, because the click handler calls clear() before add().
     */
    private List<Integer> list;

    public AsterPopAdapter(Context context) {
        super(context, R.layout.item_pop_aster);
        this.context = context;
        list = new ArrayList<>();
        list.add(0);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, AsterPopEntity item, final int position) {
        helper.setText(R.id.tv_title, item.name);
        if (list.contains(position)) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.c_main));
            helper.setVisible(R.id.image_select, true);
        } else {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.c_33));
            helper.setVisible(R.id.image_select, false);
        }

        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!list.contains(position)) {
                    list.clear();
                    list.add(position);
                    helper.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.c_main));
                    helper.setVisible(R.id.image_select, true);
                }
                // Runs even when the tapped row was already selected, so a repeat tap still
                // rebinds all rows and still notifies the listener.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

}
