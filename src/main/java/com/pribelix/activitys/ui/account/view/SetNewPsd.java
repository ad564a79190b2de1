/*
 * Screen for setting a new password for a phone number taken from the launch extras. confirm
 * checks that both password fields hold non-blank text, then passes the phone and both trimmed
 * values to a ForgetPresenter's resetPassword. The presenter answers through forgetSuccess, which
 * opens a non-cancellable dialog whose button hides the keyboard and closes the screen, or through
 * forgetFail, which shows its message as a toast.
 */
package com.pribelix.activitys.ui.account.view;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.widget.ClearEditText;
import com.pribelix.activitys.ui.account.AccountContract;
import com.pribelix.activitys.ui.account.presenter.ForgetPresenter;

public class SetNewPsd extends BaseMvpActivity<ForgetPresenter> implements AccountContract.ForgetView {
    @BindView(R.id.ed_new_psd)
    ClearEditText edSetPsd;
    @BindView(R.id.ed_confirm_psd)
    ClearEditText edConfirmPsd;
    private String phone;
    private AlertDialog.Builder builder;

    @Override
    protected int createLayout() {
        return R.layout.activity_set_new_psd;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If there are no extras, phone stays null and is still sent to resetPassword.
            phone = bundle.getString("phone");
        }
    }

    /**
     * Returns null for empty or whitespace-only input and the trimmed text otherwise, so "  ab "
     * gives "ab".
     */
    private String getSetPsd() {
        if (edSetPsd.getText().toString().trim().isEmpty()) {
            return null;
        }
        return edSetPsd.getText().toString().trim();
    }

    private String getConfirmPsd() {
        if (edConfirmPsd.getText().toString().trim().isEmpty()) {
            return null;
        }
        return edConfirmPsd.getText().toString().trim();
    }

    @OnClick(R.id.btn_confirm)
    public void confirm() {
        // The fields are checked in order, so only the first blank one is reported. The code does
        // not compare the two values here.
        if (getSetPsd() == null) {
            showToast(getString(R.string.input_set_psd));
            return;
        } else if (getConfirmPsd() == null) {
            showToast(getString(R.string.input_confirm_psd));
            return;
        }

        // Each getter reads and trims its field again, so what is sent matches what the checks
        // above saw.
        mPresenter.resetPassword(phone, getSetPsd(), getConfirmPsd());
    }

    @OnClick(R.id.tv_back)
    public void back() {
        AppUtil.hideInput(SetNewPsd.this, edSetPsd);
        finish();
    }

    @Override
    protected ForgetPresenter createPresenter() {
        return new ForgetPresenter();
    }

    @Override
    public void forgetSuccess() {
        setSuccess();
    }

    @Override
    public void forgetFail(String msg) {
        showToast(msg);
    }

    private void setSuccess() {
        // The builder is created only on the first success and then reused, with the message set
        // again on each call.
        if (builder == null) {
            builder = new AlertDialog.Builder(SetNewPsd.this).setCancelable(false)
                    .setPositiveButton(getString(R.string.know),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtil.hideInput(SetNewPsd.this, edSetPsd);
                                    dialog.dismiss();
                                    finish();
                                }
                            });
        }
        builder.setMessage(getString(R.string.reset_password_success));
        builder.create();
        // Showing is skipped once the activity is finishing, so no dialog is opened on a closing
        // window.
        if (!isFinishing()) {
            builder.show();
        }
    }
}
