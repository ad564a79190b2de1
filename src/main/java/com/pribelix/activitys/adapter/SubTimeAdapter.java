/*
 * Lists calendar time slots (CtimeBean from the calendar library's NormalTimeEntity) by name in
 * item_bin rows. Tapping the text forwards the bound position to the inherited itemClickListener,
 * so the host resolves the chosen slot from its own list.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.ldf.calendar.model.NormalTimeEntity;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;

public class SubTimeAdapter extends CommRecyclerAdapter<NormalTimeEntity.ListBean.CtimeBean> {

    public SubTimeAdapter(Context mContext) {
        super(mContext, R.layout.item_bin);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, NormalTimeEntity.ListBean.CtimeBean item, final int position) {
        helper.setText(R.id.tv_content, item.name);

        helper.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }
}
