/*
 * Shows plain strings, one per item_bin row, in tv_content. Unlike the other adapters, it reports
 * the tapped string itself rather than its position, through ResultListener.result. A tap does
 * nothing while no listener is set.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;

public class BinAdapter extends CommRecyclerAdapter<String> {


    /**
     * Read when a tap fires, not when the row is bound, so a listener set later still applies to
     * rows already on screen.
     */
    public ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public BinAdapter(Context context) {
        super(context, R.layout.item_bin);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final String item, int position) {
        helper.setText(R.id.tv_content, item);

        helper.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultListener != null) {
                    resultListener.result(item);
                }
            }
        });
    }

    public interface ResultListener {
        void result(String result);
    }

}
