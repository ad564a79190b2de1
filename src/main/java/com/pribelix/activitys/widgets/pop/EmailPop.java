/*
 * Collects an email address in a centered popup that outside taps don't close, and passes it to an
 * EmailListener. Confirm rejects blank or whitespace-only input with a toast. Otherwise, when a
 * listener is set, it reports the trimmed text, clears the field and hides the keyboard, then
 * dismisses in either case. Cancel clears the field, hides the keyboard and dismisses without
 * reporting.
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

public class EmailPop extends BasePopupWindow implements View.OnClickListener {

    private EmailListener emailListener;

    private Context mContext;

    private EditText edEmail;

    private TextView tvCancel, tvConfirm;

    public EmailPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        mContext = context;
        init();

    }

    private void init() {
        edEmail = findViewById(R.id.ed_email);

        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    /**
     * Returns null for empty or whitespace-only text, else the trimmed text; onClick calls it
     * twice and each call reads the field anew.
     */
    private String getEmail() {
        if (edEmail.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edEmail.getText().toString().trim();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_email);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                edEmail.setText("");
                AppUtil.hideInput(mContext, edEmail);
                dismiss();
                break;
            case R.id.tv_confirm:
                if (getEmail() == null) {
                    Toast.makeText(mContext, mContext.getString(R.string.email_hint), Toast.LENGTH_SHORT).show();
                    return;
                }

                // With no listener the field is not cleared, so its text is still there if the
                // popup is shown again.
                if (emailListener != null) {
                    emailListener.email(getEmail());
                    edEmail.setText("");
                    AppUtil.hideInput(mContext, edEmail);
                }

                dismiss();
                break;
        }
    }

    public void setEmailListener(EmailListener emailListener) {
        this.emailListener = emailListener;
    }

    public interface EmailListener {
        void email(String email);
    }

}
