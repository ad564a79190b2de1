/*
 * Prompts for an email address in a Dialog using the BottomDialog style and the pop_email layout,
 * sized to 90% of the screen width and centered. onCreate sets the content and disallows
 * cancelling by an outside touch before calling initView, which needs the inflated views. initView
 * binds the views, resizes the window and wires the two buttons. Cancel dismisses and then calls
 * cancelClick; confirm dismisses and calls confirmClick with the trimmed text.
 */
package com.pribelix.activitys.widgets.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.utils.DisplayUtils;

public class EditDialog extends Dialog {

    private EditText ed_email;
    private TextView tv_cancel;
    private TextView tv_confirm;

    private OnSelectionFrameClickListener mOnSelectionFrameClickListener;


    /**
     * Can be set before or after show, since the click handlers read the field at click time.
     */
    public void setmOnSelectionFrameClickListener(OnSelectionFrameClickListener listener) {
        mOnSelectionFrameClickListener = listener;
    }

    public EditDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView, so initView must run after it.
        setContentView(R.layout.pop_email);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        ed_email = findViewById(R.id.ed_email);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Truncates 90% of the width reported by DisplayUtils, e.g. 1080 becomes 972.
        int width = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.9);
        lp.width = width;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        initEvent();
    }

    private void initEvent() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnSelectionFrameClickListener != null) {
                    mOnSelectionFrameClickListener.cancelClick();
                }
            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank entry shows the toast and keeps the dialog open for a correction;
                // confirmClick is not called.
                if (mOnSelectionFrameClickListener != null && ed_email.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), getContext().getString(R.string.email_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a listener the blank check above is skipped, so confirm just closes the
                // dialog.
                dismiss();
                if (mOnSelectionFrameClickListener != null) {
                    mOnSelectionFrameClickListener.confirmClick(ed_email.getText().toString().trim());
                }

            }
        });
    }


    public interface OnSelectionFrameClickListener {
        void cancelClick();

        void confirmClick(String email);
    }


}
