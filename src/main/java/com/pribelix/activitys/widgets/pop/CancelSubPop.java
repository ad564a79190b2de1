/*
 * Asks the user to confirm cancelling a subscription at a stored list position, in a centered
 * popup that ignores outside touches. The caller sets the position and a CancelSubListener, then
 * shows the popup. Confirm dismisses and reports the position, cancel only dismisses, and tapping
 * tv_gz toggles the ll_gz section open or closed.
 */
package com.pribelix.activitys.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelix.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class CancelSubPop extends BasePopupWindow implements View.OnClickListener {
    private Context mContext;

    /**
     * -1 means no position was set; confirm then closes without notifying.
     */
    private int position = -1;//取消订阅的位置

    private CancelSubListener cancelSubListener;

    private TextView tvGz, tvCancel, tvConfirm, tvTips;
    private LinearLayout llGz;

    public CancelSubPop(Context context) {
        super(context);

        mContext = context;
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        init();
    }

    private void init() {
        tvGz = findViewById(R.id.tv_gz);
        llGz = findViewById(R.id.ll_gz);
        tvTips = findViewById(R.id.tv_tips);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvGz.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTips(String title) {
        tvTips.setText(mContext.getString(R.string.cancel_sub_tips));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cancel_sub);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Dismissal happens before the checks below, so confirm closes the popup even when
                // nothing is reported.
                dismiss();

                // The position is kept after confirm, so a reused popup reports the same position
                // unless setPosition is called again.
                if (position == -1) {
                    return;
                }

                if (cancelSubListener != null) {
                    cancelSubListener.cancel(position);
                }
                break;
            case R.id.tv_gz:
                // Any state other than GONE, including INVISIBLE, switches to GONE.
                if (llGz.getVisibility() == View.GONE) {
                    llGz.setVisibility(View.VISIBLE);
                } else {
                    llGz.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void setCancelSubListener(CancelSubListener cancelSubListener) {
        this.cancelSubListener = cancelSubListener;
    }

    public interface CancelSubListener {
        void cancel(int position);
    }
}
