/*
 * A bottom popup with one text field and a confirm image that passes the trimmed text to a
 * listener the caller sets, together with a position and a time flag the caller stores beforehand.
 * Callers set the position, the flag, the input type and the starting text before showing it.
 * Confirming with blank text only shows a toast and keeps the popup open; otherwise the listener
 * runs and the popup closes. Outside touches don't close it, the keyboard opens with it, and it
 * slides in and out over 350 ms.
 */
package com.pribelix.activitys.widgets.pop;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import com.pribelix.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class TargetEditPop extends BasePopupWindow {


    private EditListener editListener;
    private EditText mEditText;
    private Context mContext;
    /**
     * These values are stored by the setters and handed back unchanged in sure(); the popup never
     * reads them itself, and they keep their last values between shows.
     */
    private int position;
    private boolean isTime;

    public TargetEditPop(Context context) {
        super(context);
        mContext = context;
        setAllowDismissWhenTouchOutside(false);
        mEditText = findViewById(R.id.ed);
        findViewById(R.id.image_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is only whitespace counts as empty, so "   " shows the toast and
                // leaves the popup open.
                if (mEditText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(mContext, mContext.getString(R.string.content_empty), Toast.LENGTH_SHORT).show();
                } else {
                    if (editListener != null) {
                        editListener.sure(mEditText.getText().toString().trim(), position, isTime);
                    }
                    // Dismiss comes after the listener call, so the listener runs while the popup
                    // is still showing; with no listener set, a valid entry just closes the popup.
                    dismiss();
                }
            }
        });

        setAutoShowInputMethod(mEditText, true);
        setPopupGravity(Gravity.BOTTOM);
    }

    public void setInputTypeForNumber() {
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setIsTime(boolean isTime) {
        this.isTime = isTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setContent(String content){
         if (mEditText!=null){
             mEditText.setText(content);
         }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_target);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The vertical translation runs from 1 to 0 on show and from 0 to 1 on dismiss, both over
        // 350 ms, so the popup leaves the way it came.
        return getTranslateVerticalAnimation(1, 0, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 350);
    }


    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public interface EditListener {
        void sure(String content, int position, boolean isTime);
    }


}
