/*
 * Shows target parameters (coordinates, filter, exposure time, count and bin) in item_parameter
 * rows. Tapping the coordinate text pops a non-cancelable dialog that repeats the coordinates. One
 * AlertDialog.Builder and the isShow flag are shared by all rows. The flag lets a tap show a
 * dialog only after the previous one has been dismissed with its button.
 */
package com.pribelix.activitys.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.entity.TargetEntity;

public class ParameterAdapter extends CommRecyclerAdapter<TargetEntity> {

    private Context mContext;
    /**
     * Built lazily on the first tap and then reused, so only the message changes between taps.
     */
    private AlertDialog.Builder builder;
    /**
     * True from show until the positive button is pressed; because the dialog is not cancelable,
     * that button is the only path that clears it.
     */
    private boolean isShow = false;

    public ParameterAdapter(Context mContext) {
        super(mContext, R.layout.item_parameter);
        this.mContext = mContext;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final TargetEntity item, int position) {

        // Formats right ascension and declination, e.g. ra_h 5, ra_m 35, ra_s 17 gives
        // "RA:5h35m17s" on the first line; the DEC line follows with degree and minute marks.
        helper.setText(R.id.tv_obj, "RA:" + item.ra_h + "h" + item.ra_m + "m" + item.ra_s + "s\nDEC:" + item.dec1 + "°" + item.dec2 + "‘" + item.dec3 + "''");
        helper.setText(R.id.tv_filter, item.filter);
        helper.setText(R.id.tv_exposure_time, item.exposure_time);
        helper.setText(R.id.tv_num, String.valueOf(item.number));

        helper.setText(R.id.tv_bin, item.bin);



        helper.setOnClickListener(R.id.tv_obj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder == null) {
                    builder = new AlertDialog.Builder(mContext).setCancelable(false)
                            .setPositiveButton(mContext.getString(R.string.know), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dlg, int i) {
                                    dlg.dismiss();
                                    isShow = false;
                                }
                            });
                }
                builder.setMessage("RA:" + item.ra_h + "h" + item.ra_m + "m" + item.ra_s + "s\nDEC:" + item.dec1 + "°" + item.dec2 + "‘" + item.dec3 + "''");
                builder.create();

                // The cast requires the adapter to be built with an Activity context, and no
                // dialog is shown on an Activity that is finishing.
                if (!((Activity) mContext).isFinishing()) {
                    if (!isShow) {
                        builder.show();
                        isShow = true;
                    }
                }
            }
        });
    }
}
