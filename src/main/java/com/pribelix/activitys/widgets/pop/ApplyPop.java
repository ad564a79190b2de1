/*
 * Collects a name, phone and number in a centered popup that outside touches cannot close, and
 * hands them to an ApplyListener. Construction inflates pop_apply through onCreateContentView,
 * then init binds the three fields and the two buttons to onClick. Confirm checks the fields in
 * the order name, phone, num and stops at the first blank one with a toast. When all are filled
 * and a listener is set, it passes the trimmed values, clears the fields, hides the keyboard and
 * dismisses; cancel does the last three steps without calling the listener.
 */
package com.pribelix.activitys.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.utils.AppUtil;

import razerdp.basepopup.BasePopupWindow;

public class ApplyPop extends BasePopupWindow implements View.OnClickListener {

    /**
     * Set through setApplyListener; while it is null, confirm still validates but neither calls
     * out nor closes the popup.
     */
    private ApplyListener applyListener;


    private Context mContext;

    private EditText edName, edPhone, edNum;

    private TextView btnCancel, btnConfirm;


    public ApplyPop(Context context) {
        super(context);

        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setPopupGravity(Gravity.CENTER);
        mContext = context;
        init();
    }

    private void init() {
        edName = findViewById(R.id.ed_name);
        edPhone = findViewById(R.id.ed_phone);
        edNum = findViewById(R.id.ed_num);

        btnCancel = findViewById(R.id.tv_cancel);
        btnConfirm = findViewById(R.id.tv_confirm);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }

    /**
     * Returns the trimmed text, or null when the text is empty or only whitespace, so "  " counts
     * as missing; getPhone and getNum follow the same rule.
     */
    private String getName() {
        if (edName.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edName.getText().toString().trim();
        }
    }

    private String getPhone() {
        if (edPhone.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edPhone.getText().toString().trim();
        }
    }

    private String getNum() {
        if (edNum.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edNum.getText().toString().trim();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_apply);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                clearContent();
                AppUtil.hideInput(mContext, edName);
                dismiss();
                break;
            case R.id.tv_confirm:
                if (getName() == null) {
                    Toast.makeText(mContext, mContext.getString(R.string.input_name), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (getPhone() == null) {
                    Toast.makeText(mContext, mContext.getString(R.string.input_phone), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (getNum() == null) {
                    Toast.makeText(mContext, mContext.getString(R.string.input_num), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (applyListener != null) {
                    // Each getter re-reads and trims its field here, so the listener gets the same
                    // values the checks above saw.
                    applyListener.apply(getName(), getPhone(), getNum());
                    // Clearing before dismiss means the next show starts with empty fields.
                    clearContent();
                    AppUtil.hideInput(mContext, edName);
                    dismiss();
                }

                break;
        }
    }

    private void clearContent() {
        edName.setText("");
        edPhone.setText("");
        edNum.setText("");
    }

    public void setApplyListener(ApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    public interface ApplyListener {
        void apply(String name, String phone, String num);
    }

}
