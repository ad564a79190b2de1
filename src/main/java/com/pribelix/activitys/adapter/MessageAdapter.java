/*
 * Binds each system message row from MessageEntity's title, content and ctime, and forwards a tap
 * on the ll_message container to the inherited itemClickListener. The position passed on is the
 * one the row had when it was bound.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.MessageEntity;

/**
 * System messages: title, content and time. A tap on the row goes to the item listener.
 */
public class MessageAdapter extends CommRecyclerAdapter<MessageEntity> {

    public MessageAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, MessageEntity item, final int position) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_time, item.ctime);
        helper.setOnClickListener(R.id.ll_message, new View.OnClickListener() {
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
