/*
 * Renders information entries in item_sj_infomation rows: title, subtitle, formatted view count,
 * time and a rounded image. A tap anywhere on the ll_sj container is reported as an item click
 * with the bound position.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.base.utils.NumUtils;
import com.pribelix.activitys.entity.InformationEntity;

public class SjInformationAdapter extends CommRecyclerAdapter<InformationEntity> {

    public SjInformationAdapter(Context mContext) {
        super(mContext, R.layout.item_sj_infomation);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final InformationEntity item, final int position) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.subtitle);
        // view_count is turned into a String and passed through the NumUtils singleton's getNum
        // for display rather than shown raw.
        helper.setText(R.id.tv_view, NumUtils.getInstance().getNum(String.valueOf(item.view_count)));
        helper.setText(R.id.tv_time, item.time);
        helper.setRounderImageUri(R.id.image, item.src);
        helper.setOnClickListener(R.id.ll_sj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }

}
