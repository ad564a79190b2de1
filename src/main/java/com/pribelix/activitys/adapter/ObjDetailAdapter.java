/*
 * Binds one editable row per object entry, showing a 1-based title and the entry's time, filter,
 * bin and zs text. Taps on filter, bin or time open one shared BinFilterPop. The adapter records
 * which field was tapped in clickType, and the pop's content callback writes the chosen text into
 * that field of the entry and redraws only that row. Taps on zs, the obj label and the remove icon
 * go to the ObjDetailListener with the row position. setTelescope_id has to run before the first
 * pop opens, because the pop is built once, with the id held at that moment.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.ObjDetailEntity;
import com.pribelix.activitys.listener.ObjDetailListener;
import com.pribelix.activitys.widgets.pop.BinFilterPop;

public class ObjDetailAdapter extends CommRecyclerAdapter<ObjDetailEntity> {
    /**
     * Receives zs, inputObj and removeObj with the row position. Each tap checks for null, so taps
     * made before setObjDetailListener do nothing.
     */
    private ObjDetailListener objDetailListener;
    private int telescope_id;
    private boolean isFilter;
    private Context mContext;
    /**
     * Read-only mode, fixed at construction. It hides the remove icon and leaves ll_filter and
     * ll_bin without click handlers, while the time, zs, obj and remove taps are still wired.
     */
    private boolean isLook;
    /**
     * Names the field the open pop edits: 1 filter, 2 bin, 3 time. It is set just before each
     * showPopupWindow and read in the content callback, so it always names the field whose pop was
     * opened last.
     */
    private int clickType = 1;

    public ObjDetailAdapter(Context mContext, boolean isLook) {
        super(mContext, R.layout.item_obj_detail);
        this.mContext = mContext;
        this.isLook = isLook;
    }

    /**
     * isFilter takes effect on the next bind of each row. telescope_id is used only when initPop
     * first creates the pop.
     */
    public void setTelescope_id(int telescope_id, boolean isFilter) {
        this.isFilter = isFilter;
        this.telescope_id = telescope_id;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ObjDetailEntity entity, final int position) {
        // Both branches set visibility explicitly, so a recycled row never keeps the state its
        // previous binding left.
        if (isFilter) {
            helper.setVisible(R.id.ll_filter, true);
            helper.setVisible(R.id.view_filter, true);
        } else {
            helper.setVisible(R.id.ll_filter, false);
            helper.setVisible(R.id.view_filter, false);
        }

        if (isLook) {
            helper.setVisible(R.id.image_remove, false);
        } else {
            helper.setVisible(R.id.image_remove, true);
            helper.setOnClickListener(R.id.ll_filter, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initPop();
                    // clickType and the type passed to setType are set to the same value, so the
                    // callback writes into filter.
                    clickType=1;
                    pop.setType(1, position);
                    pop.showPopupWindow();
                }
            });
            helper.setOnClickListener(R.id.ll_bin, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initPop();
                    clickType=2;
                    pop.setType(2, position);
                    pop.showPopupWindow();
                }
            });
        }
        // The title argument is 1-based, so the row at position 0 is shown with 1.
        helper.setText(R.id.tv_obj_title, mContext.getString(R.string.obj, position + 1));
        helper.setText(R.id.tv_time_content, entity.time);
        helper.setText(R.id.tv_filter_content, entity.filter);
        helper.setText(R.id.tv_bin_content, entity.bin);
        helper.setText(R.id.ed_zs, entity.zs);
        helper.setOnClickListener(R.id.tv_time_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPop();
                clickType=3;
                pop.setType(3, position);
                pop.showPopupWindow();
            }
        });
        helper.setOnClickListener(R.id.ed_zs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (objDetailListener != null) {
                    objDetailListener.zs(position);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_obj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (objDetailListener != null) {
                    objDetailListener.inputObj(position);
                }
            }
        });
        helper.setOnClickListener(R.id.image_remove, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (objDetailListener != null) {
                    objDetailListener.removeObj(position);
                }
            }
        });
    }

    public void setObjDetailListener(ObjDetailListener objDetailListener) {
        this.objDetailListener = objDetailListener;
    }

    /**
     * Created lazily on the first filter, bin or time tap and reused for every row afterwards.
     */
    private BinFilterPop pop;

    /**
     * Builds the pop and its content callback only once. Later calls find pop set and do nothing.
     */
    private void initPop() {
        if (pop == null) {
            pop = new BinFilterPop(mContext, telescope_id);
            pop.setContentListener(new BinFilterPop.ContentListener() {
                @Override
                public void content(String content, int position) {
                    // Example: after a bin tap clickType is 2, so content arriving with position 2
                    // goes into mData.get(2).bin and only row 2 rebinds. Any clickType other than
                    // 1, 2 or 3 leaves the data untouched.
                    if (clickType==1) {
                        mData.get(position).filter = content;
                        // notifyItemChanged reruns onUpdate for that one row, which copies the new
                        // field into its TextView.
                        notifyItemChanged(position);
                    } else if (clickType==2){
                        mData.get(position).bin =  content;
                        notifyItemChanged(position);
                    }else if (clickType==3){
                        mData.get(position).time =  content;
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }
}
