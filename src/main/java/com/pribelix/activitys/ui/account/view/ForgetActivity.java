/*
 * A password-reset screen that takes a phone number and an SMS-style verification code. After
 * initViews, a Handler reposts MyRunnable every second to enable or disable the confirm button
 * from the two fields. Tapping the code label builds a 60-second CountDownTimer and posts the
 * phone to the send-code endpoint; the countdown starts only if that request succeeds. Confirm
 * posts phone and code to the check endpoint and, on success, opens SetNewPsd with the phone and
 * closes this screen. onDestroy stops both the polling loop and any countdown, so the Handler must
 * exist (initViews) before it is torn down.
 */
package com.pribelix.activitys.ui.account.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.AccountApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.utils.SoftHideKeyBoardUtil;
import com.pribelix.activitys.base.widget.ClearEditText;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class ForgetActivity extends BaseActivity {
    @BindView(R.id.ed_phone)
    ClearEditText edPhone;
    @BindView(R.id.ed_code)
    ClearEditText edCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * One Runnable instance is posted repeatedly; it is nulled in onDestroy after its callbacks
     * are removed.
     */
    private MyRunnable myRunnable = new MyRunnable();
    /**
     * Created lazily in initViews and bound to the looper of the thread that calls it; null again
     * after onDestroy.
     */
    private Handler myHandler;
    /**
     * Null until the first code tap; each tap replaces it with a fresh 60-second timer.
     */
    private CountDownTimer countDownTimer;

    // Re-checks the inputs every second to enable or disable the confirm button
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Both getters return null for empty or whitespace-only text, so a field holding only
            // spaces keeps the button disabled.
            if (getPhone() == null || getCode() == null) {
                btnConfirm.setBackgroundResource(R.drawable.shape_gray_btn);
                btnConfirm.setEnabled(false);
            } else {
                btnConfirm.setBackgroundResource(R.drawable.shape_normal_btn);
                btnConfirm.setEnabled(true);
            }

            // The runnable reposts itself, so the check loops once a second until onDestroy
            // removes it; nothing else stops it.
            myHandler.postDelayed(this, 1000);
        }
    }

    @OnClick(R.id.tv_back)
    public void back() {
        AppUtil.hideInput(this, edPhone);
        finish();
    }

    /**
     * Sets up keyboard handling, starts the button gray and disabled before the first check, then
     * starts the polling loop.
     */
    @Override
    public void initViews() {
        SoftHideKeyBoardUtil.assistActivity(this);
        btnConfirm.setBackgroundResource(R.drawable.shape_gray_btn);
        btnConfirm.setEnabled(false);

        // Keeps an existing Handler if initViews runs again.
        if (myHandler == null) {
            myHandler = new Handler();
        }
        // A zero delay runs the first check on the next pass of the message loop rather than
        // inside initViews.
        myHandler.postDelayed(myRunnable, 0);
    }

    @OnClick(R.id.tv_code)
    public void sendCode() {
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
            return;
        }

        // 60000 ms in 1000 ms ticks. For example, 59000 ms left shows as 59. The timer is only
        // built here and starts after the send request succeeds.
        // A countdown still running from an earlier tap is stopped before it is replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick can arrive after the views are unbound, when tvCode is null.
                if (tvCode == null) {
                    return;
                }

                // The division truncates, so 1500 ms left shows as 1.
                tvCode.setText(getString(R.string.code_time, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                if (tvCode != null) {
                    tvCode.setText(R.string.get_code);
                }
            }
        };

        // The trimmed phone is read again here; the countdown is already built so a success can
        // start it.
        sendPhoneCode(getPhone());
    }

    /**
     * Sends {"phone": phone} as a JSON body; the loading indicator stays up until one of the two
     * callbacks hides it.
     */
    private void sendPhoneCode(String phone) {
        showBaseLoading();
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        Flowable<HttpResult> flowable = RetrofitHelper.createApi(AccountApi.class)
                .sendCode(createJsonBody(body));
        addSubscriber(flowable, new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                hideBaseLoading();
                if (countDownTimer != null) {
                    // Starts the countdown from the full 60 seconds only once the server accepted
                    // the request.
                    countDownTimer.start();
                }
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                hideBaseLoading();
                showToast(message);

                if (countDownTimer != null) {
                    // onFinish is called directly to put back the get-code label; cancel then
                    // stops the timer if it is running.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * Trims before the empty check and before returning, so " 123 " is returned as "123".
     */
    private String getPhone() {
        if (edPhone.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edPhone.getText().toString().trim();
        }
    }

    private String getCode() {
        if (edCode.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edCode.getText().toString().trim();
        }
    }

    /**
     * Re-checks the fields even though the button is enabled only when both are filled, because
     * the polling check can be up to a second behind the text.
     */
    @OnClick(R.id.btn_confirm)
    public void confirm() {
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
            return;
        }

        if (getCode() == null) {
            showToast(getString(R.string.input_code));
            return;
        }

        checkPhoneCode(getPhone(), getCode());
    }

    /**
     * phone is final because the success callback captures it for the next screen.
     */
    private void checkPhoneCode(final String phone, String phoneCode) {
        showBaseLoading();
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("phone_code", phoneCode);
        Flowable<HttpResult> flowable = RetrofitHelper.createApi(AccountApi.class)
                .checkPhoneCode(createJsonBody(body));
        addSubscriber(flowable, new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                hideBaseLoading();

                if (tvCode != null) {
                    // Restores the code label before leaving the screen.
                    tvCode.setText(R.string.get_code);
                }

                AppUtil.hideInput(ForgetActivity.this, edPhone);

                Bundle bundle = new Bundle();
                // SetNewPsd receives the verified number under the key "phone".
                bundle.putString("phone", phone);
                startActivity(SetNewPsd.class, bundle);
                // Finishing removes this screen, so back from SetNewPsd does not return to it.
                finish();
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                hideBaseLoading();
                showToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the callback ends the self-reposting loop so it cannot touch views after
        // destruction.
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
            myHandler = null;
            myRunnable = null;
        }

        if (countDownTimer != null) {
            // Restores the label and stops any running countdown so no ticks arrive after
            // destruction.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_forget;
    }
}
