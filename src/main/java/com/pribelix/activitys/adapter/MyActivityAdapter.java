/*
 * Binds each of the user's activity sign-ups from MyActivityEntity.Entity, showing title, address
 * and hold_time, and forwards a tap on the ll_activity container to the inherited
 * itemClickListener with the row's position at bind time.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.MyActivityEntity;

/**
 * The user's activity sign-ups: title, address and time. A tap on the row goes to the item
 * listener.
 */
public class MyActivityAdapter extends CommRecyclerAdapter<MyActivityEntity.Entity> {

    public MyActivityAdapter(Context context) {
        super(context, R.layout.item_my_activity);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, MyActivityEntity.Entity item, final int position) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_address, item.address);
        // The time shown is hold_time, the entity's string as it stands.
        helper.setText(R.id.tv_time, item.hold_time);
        helper.setOnClickListener(R.id.ll_activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set the tap is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }
}
