/*
 * Binds each DataEntity into an item_data row with target name, observatory name and view time,
 * and fills ll_downAddress with one child view per string in result. For order_type 1, Glide loads
 * each string as a rounded, center-cropped image that opens WatchImageActivity when tapped. For
 * order_type 2, each string becomes a text line that copies itself to the clipboard when tapped. A
 * constructor type of 1 hides the share block; otherwise share taps pass the position to
 * yhListener.onShare.
 */
package com.pribelix.activitys.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.DataEntity;
import com.pribelix.activitys.listener.YhListener;
import com.pribelix.activitys.ui.data.WatchImageActivity;

public class DataAdapter extends CommRecyclerAdapter<DataEntity> {

    private Context mContext;
    int type;
    private ClipboardManager cm;
    private ClipData mClipData;
    TextView tvItemAddress;
    LinearLayout lyShare;

    /**
     * type is fixed for the adapter's lifetime and is only compared with 1; any other value shows
     * the share block.
     */
    public DataAdapter(Context context, int type) {
        super(context, R.layout.item_data);
        this.mContext = context;
        this.type = type;
        // The clipboard service is fetched once here and reused by every text line's tap handler.
        cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }


    private YhListener yhListener;

    public void setYhListener(YhListener yhListener) {
        this.yhListener = yhListener;
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, DataEntity item, final int position) {
        helper.setText(R.id.tv_object, item.target_name);
        helper.setText(R.id.tv_address, item.observatory_name);
        tvItemAddress = helper.getView(R.id.tv_item_address);
        // Shown again for a recycled row that last showed an order_type 1 item.
        tvItemAddress.setVisibility(View.VISIBLE);
        lyShare = helper.getView(R.id.ly_share);
        lyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yhListener.onShare(position);
            }
        });
        if (type == 1) {
            lyShare.setVisibility(View.GONE);
        } else {
            lyShare.setVisibility(View.VISIBLE);
        }

        final LinearLayout llDownAddress = helper.getView(R.id.ll_downAddress);
        llDownAddress.setTag(item.id);
        // Rows are recycled, so the children added for the previous item are removed before this
        // item's result is added; without this, the child views would pile up.
        llDownAddress.removeAllViews();
        if (item.result != null && item.result.size() > 0) {
            for (final String s : item.result) {
                // order_type is checked for each string. With order_type 1, the address label is
                // hidden as soon as one image is added. With a null or empty result nothing is
                // added and the label stays visible, and any order_type other than 1 or 2 adds
                // nothing.
                if (item.order_type == 1) {
                    tvItemAddress.setVisibility(View.GONE);
                    ImageView imageView = new ImageView(mContext);
                    // Each image fills the width at a fixed height of 600 pixels; the 20 passed to
                    // RoundedCorners is also in pixels.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .transform(new RoundedCorners(20))
                            .priority(Priority.HIGH);
                    Glide.with(mContext).load(s).apply(options).into(imageView);
                    if ((int) llDownAddress.getTag() == item.id) {
                        llDownAddress.addView(imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WatchImageActivity.start(mContext, s, true);
                            }
                        });
                    }
                } else if (item.order_type == 2) {
                    // Each text line is 14sp in c_99, with margins of 0, 10, 10 and 10 pixels set
                    // below.
                    TextView textView = new TextView(mContext);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setText(s);
                    textView.setTextColor(mContext.getResources().getColor(R.color.c_99));
                    textView.setTextSize(14);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    params.setMargins(0, 10, 10, 10); //4个参数按顺序分别是左上右下
                    textView.setLayoutParams(params); //使layoutParams生效
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The clip label is "Url", and the clip text is the tapped string s,
                            // captured when this view was built.
                            mClipData = ClipData.newPlainText("Url", s);
                            cm.setPrimaryClip(mClipData);
                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                    llDownAddress.addView(textView);
                }

            }
        }
        helper.setText(R.id.tv_time, item.view_time);
    }


}
