/*
 * Binds YhEntity.Yh coupon entries into item_yh_new rows of a recycler list. For each bound row,
 * onUpdate fills in the image, amount, threshold, expiry and title. It then wires the share and
 * use buttons to a YhListener set through setYhListener. When the type given at construction is 1,
 * the use area is hidden and the whole row becomes clickable. dateToStr supplies today's date for
 * the expiry check.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.base.utils.GlideUtils;
import com.pribelix.activitys.entity.YhEntity;
import com.pribelix.activitys.listener.YhListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YhNewAdapter extends CommRecyclerAdapter<YhEntity.Yh> {

    Context context;
    /**
     * These fields are overwritten on every onUpdate call, so after a bind they point at the views
     * of the last bound row; use them only inside onUpdate.
     */
    TextView tvItemTime;
    ImageView tvItemHead;
    RelativeLayout ryUse;
    int type;//1时隐藏使用区域并响应整项点击

    public YhNewAdapter(Context context,int type) {
        super(context, R.layout.item_yh_new);
        this.context = context;
        this.type=type;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, YhEntity.Yh yh, int position) {
        tvItemTime = helper.getView(R.id.tv_item_time);
        tvItemHead=helper.getView(R.id.tv_item_head);
        ryUse=helper.getView(R.id.ry_use);
        if(type==1){
            ryUse.setVisibility(View.GONE);
        }else{
            ryUse.setVisibility(View.VISIBLE);
        }
        GlideUtils.getInstance().loadImageRoundYH(context,tvItemHead, yh.src);
        // Kind 1 shows tv_item_q with the amount as given. Any other kind shows tv_item_j and
        // appends a percent sign, so a discount_price of 8 reads 8%.
        if (yh.type == 1) {
            helper.getView(R.id.tv_item_q).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_j).setVisibility(View.GONE);
            helper.setText(R.id.tv_item_money, yh.discount_price);
        } else {
            helper.getView(R.id.tv_item_q).setVisibility(View.GONE);
            helper.getView(R.id.tv_item_j).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_money, yh.discount_price + "%");
        }
        // With a target_price of 100 this reads 满100元可用.
        helper.setText(R.id.tv_item_mj, "满" + yh.target_price + "元可用");

        // This is plain string equality with today's yyyy-MM-dd text. So end_time must be non-null
        // and exactly in that pattern to get the highlighted label; a value with a time part
        // always falls through to the grey suffix branch.
        if (yh.end_time.equals(dateToStr())) {
            tvItemTime.setText("今日到期");
            tvItemTime.setTextColor(Color.parseColor("#FF4B34"));
            tvItemTime.setBackgroundResource(R.drawable.shape_yellow_10);
        } else {
            tvItemTime.setText(yh.end_time + "到期");
            tvItemTime.setTextColor(Color.parseColor("#616161"));
            tvItemTime.setBackgroundResource(R.color.transparent);
        }
        helper.setText(R.id.tv_item_title, yh.name);
        if (yh.is_share == 1) {
            helper.getView(R.id.tv_item_share).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_item_share).setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind and capture this call's position. Clicks are
        // dropped while yhListener is still null.
        helper.setOnClickListener(R.id.tv_item_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(yhListener!=null){
                    yhListener.onShare(position);
                }
            }
        });

        helper.setOnClickListener(R.id.tv_item_use, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(yhListener!=null){
                    yhListener.onUse(position);
                }
            }
        });

        // The row click reports the bound position, and nothing happens while itemClickListener is
        // null.
        if(type==1){
            helper.setOnClickListener(R.id.ly_yh, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    private YhListener yhListener;

    public void setYhListener(YhListener yhListener){
        this.yhListener=yhListener;
    }


    private String getText(String price) {
        if (price.contains(".")) {
            return price.split("\\.")[0];
        }
        return price;
    }

    /**
     * Parses yyyy-MM-dd text into epoch milliseconds at midnight in the default time zone. A parse
     * failure prints the stack trace and returns 0.
     */
    public long dateToStamp(String s) {
        long ts = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(s);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    public String dateToStr() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

}
