/*
 * Shows discount entries in item_yh rows as a "￥" amount, a "满…可用" threshold, a name and an end
 * time, with both amounts cut to their integer part.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.YhEntity;

public class YhAdapter extends CommRecyclerAdapter<YhEntity.Yh> {
    public YhAdapter(Context mContext) {
        super(mContext, R.layout.item_yh);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, YhEntity.Yh item, int position) {
        // Example: discount_price "10.50" shows "￥10", and target_price "100" shows "满100可用".
        helper.setText(R.id.tv_price, "￥" + getText(item.discount_price));
        helper.setText(R.id.tv_introduce, "满" + getText(item.target_price) + "可用");
        helper.setText(R.id.tv_title, item.name);
        helper.setText(R.id.tv_validity, item.end_time);
    }

    // 去掉金额的小数部分
    private String getText(String price) {
        // Keeps the text before the first dot, so "12.5" gives "12". A bare "." splits to an empty
        // array and comes back unchanged, ".5" gives "", and a null price throws.
        if (price.contains(".")) {
            String[] sp = price.split("\\.");
            if (sp.length > 0) {
                return sp[0];
            }
        }
        return price;
    }
}
