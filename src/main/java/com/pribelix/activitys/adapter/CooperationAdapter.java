/*
 * Shows cooperation types as a single-choice list with a checkbox per row. The list field holds
 * the chosen position and starts empty, so nothing is selected until the first tap, and onUpdate
 * checks only the box at that position. getSelectorId turns the position back into the entity's id
 * for the caller.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.CooperateEntity;

import java.util.ArrayList;

public class CooperationAdapter extends CommRecyclerAdapter<CooperateEntity.ListBean> {

    private ArrayList<Integer> list;

    public CooperationAdapter(Context context) {
        super(context, R.layout.item_cooperation_type);
        list = new ArrayList<>();
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CooperateEntity.ListBean item, final int position) {
        helper.setText(R.id.tv_cooperation, item.name);
        final CheckBox checkBox = helper.getView(R.id.box_cooperation);
        if (list.contains(position)) {
            helper.setChecked(R.id.box_cooperation, true);
        } else {
            helper.setChecked(R.id.box_cooperation, false);
        }

        helper.setOnClickListener(R.id.ll_cooperation_type, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row already chosen keeps it chosen, so the choice cannot be cleared
                // by tapping. Tapping another row replaces the single stored position.
                if (list.contains(position)) {
                    checkBox.setClickable(false);
                } else {
                    list.clear();
                    list.add(position);
                    checkBox.setChecked(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    public String getSelectorId() {
        // Returns null while nothing has been chosen; otherwise returns the id of the item at the
        // stored position in mData.
        String typeId = null;
        if (list != null && list.size() > 0) {
            typeId = mData.get(list.get(0)).id;
        }
        return typeId;
    }
}
