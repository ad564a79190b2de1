/*
 * Binds each YhEntity.Yh into an item_yh_choose row: the discount price after "￥", the target
 * price inside the "满…可用" text, the name and the end time. Both prices pass through getText, which
 * drops any fractional part. The tv_choose label and visibility follow is_own, and tapping
 * tv_choose reports the position to the inherited itemClickListener.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.YhEntity;

public class ChooseYhAdapter extends CommRecyclerAdapter<YhEntity.Yh> {

    private Context mContext;

    public ChooseYhAdapter(Context context) {
        super(context, R.layout.item_yh_choose);
        this.mContext = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, YhEntity.Yh item, final int position) {
        helper.setText(R.id.tv_price, "￥" + getText(item.discount_price));
        helper.setText(R.id.tv_introduce, "满" + getText(item.target_price) + "可用");
        helper.setText(R.id.tv_title, item.name);
        helper.setText(R.id.tv_validity, item.end_time);
        // is_own 1 shows use_now and 0 shows get_now; any other value hides the button.
        if (item.is_own == 1) {
            helper.setVisible(R.id.tv_choose, true);
            helper.setText(R.id.tv_choose, mContext.getString(R.string.use_now));
        } else if (item.is_own == 0) {
            helper.setVisible(R.id.tv_choose, true);
            helper.setText(R.id.tv_choose, mContext.getString(R.string.get_now));
        } else {
            helper.setVisible(R.id.tv_choose, false);
        }

        helper.setOnClickListener(R.id.tv_choose, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Keeps only the text before the first dot. "12.50" gives "12", so the row reads "￥12", and
     * "100" has no dot and is returned as is, giving "满100可用". "5.9" becomes "5" because digits
     * are cut, not rounded.
     */
    private String getText(String s) {
        if (s.contains(".")) {
            return s.split("\\.")[0];
        } else {
            return s;
        }
    }

}
