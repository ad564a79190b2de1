/*
 * A centred confirm/cancel popup with one message line, which outside touches don't close. The
 * caller sets the message, a row position and an action type before showing it. Cancel only closes
 * the popup; confirm closes it and then reports the position and type to the TipsListener. A
 * single click handler serves both buttons and tells them apart by view id.
 */
package com.pribelix.activitys.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pribelix.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class TipsPop extends BasePopupWindow implements View.OnClickListener {
    /**
     * These are type codes for the caller; the popup passes the type back unchanged through
     * confirm() and never acts on it.
     */
    public static final int CANCEL_SERVICE = 2;
    public static final int DELETE = 1;
    private TipsListener tipsListener;
    /**
     * -1 means no position has been set, and confirm then closes without notifying. Nothing resets
     * position or type, so they carry over to the next show.
     */
    private int position = -1;
    private int type = -1;



    private TextView tvTips;
    private TextView tvCancel;
    private TextView tvConfirm;

    public TipsPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        init();
    }

    private void init() {
        tvTips = findViewById(R.id.tv_tips);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTips(String tips) {
        // The views are found in init() during construction, so setTips can be called before
        // show().
        tvTips.setText(tips);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_tips);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                if (position == -1) {
                    return;
                }
                if (tipsListener != null) {
                    tipsListener.confirm(position, type);
                }
                break;
        }
    }

    public void setTipsListener(TipsListener tipsListener) {
        this.tipsListener = tipsListener;
    }

    public interface TipsListener {
        void confirm(int position, int type);
    }
}
