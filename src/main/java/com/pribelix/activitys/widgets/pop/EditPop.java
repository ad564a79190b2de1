/*
 * Edits one text value tied to a caller-supplied position, in a bottom popup that opens the
 * keyboard on the field. The caller may prefill the field with setContent and set a position and
 * an EditListener. The sure button rejects blank text with a toast; otherwise it passes the
 * trimmed text and the position to the listener and dismisses.
 */
package com.pribelix.activitys.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import com.pribelix.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class EditPop extends BasePopupWindow {

    private EditText mEditText;
    private EditListener editListener;
    private Context mContext;
    /**
     * Defaults to 0 when setPosition is never called, and is reported with every confirmed edit.
     */
    private int position = 0;

    public EditPop(Context context) {
        super(context);
        mContext = context;
        mEditText = findViewById(R.id.ed);
        findViewById(R.id.image_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(mContext, mContext.getString(R.string.content_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (editListener != null) {
                    editListener.sure(mEditText.getText().toString().trim(), position);
                }
                dismiss();
            }
        });
        // The keyboard is brought up for mEditText when the popup shows.
        setAutoShowInputMethod(mEditText, true);
        setPopupGravity(Gravity.BOTTOM);
    }


    /**
     * Prefills the field exactly as given; trimming happens only on confirm.
     */
    public void setContent(String content) {
        if (mEditText != null) {
            mEditText.setText(content);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_edit);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0f, 0.0f, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 350);
    }


    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public interface EditListener {
        void sure(String content, int position);

    }


}
