/*
 * Shows a centered confirm dialog. setContent stores the title and message in fields, and they are
 * applied when the dialog builds its views in onCreate, so setContent has to come before the first
 * show. Both buttons dismiss the dialog and then call the matching listener method, if a listener
 * was given.
 */
package com.pribelix.activitys.widgets.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.utils.DisplayUtils;

/**
 * Plain confirm Dialog with an optional title, a message and cancel / confirm, sized like
 * EditDialog.
 */
public class SelectionFrame extends Dialog {

    private String title;
    private String msg;
    private OnSelectionFrameClickListener mOnSelectionFrameClickListener;

    public SelectionFrame(Context context) {
        super(context, R.style.BottomDialog);
    }

    /**
     * A null title hides the title line.
     */
    public void setContent(String title, String msg, OnSelectionFrameClickListener listener) {
        this.title = title;
        this.msg = msg;
        mOnSelectionFrameClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_selection);
        // Outside taps do not close the dialog. A back press still can, and then neither listener
        // method runs.
        setCanceledOnTouchOutside(false);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(msg);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90 percent of the screen width: a 1080-pixel screen gives 972.
        lp.width = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.9);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with it already closed; with
                // a null listener the tap only closes it.
                dismiss();
                if (mOnSelectionFrameClickListener != null) {
                    mOnSelectionFrameClickListener.cancelClick();
                }
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnSelectionFrameClickListener != null) {
                    mOnSelectionFrameClickListener.confirmClick();
                }
            }
        });
    }

    /**
     * Each method is called after dismiss, and only by its matching button.
     */
    public interface OnSelectionFrameClickListener {
        void cancelClick();

        void confirmClick();
    }
}
