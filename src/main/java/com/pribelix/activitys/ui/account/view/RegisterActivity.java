/*
 * A sign-up screen that takes an account (phone number or e-mail address), a code and a password
 * entered twice. Tapping the code label builds a 60-second countdown and sends the account to
 * either the phone or the e-mail code endpoint, starting the countdown only if the request
 * succeeds. register checks all fields and that the passwords match, then calls
 * RegisterPresenter's phone or e-mail method using the same test that chose the code endpoint.
 * Success saves the user id, opens MainActivity and closes both account screens; onPause stops any
 * countdown.
 */
package com.pribelix.activitys.ui.account.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.AccountApi;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.utils.AppManager;
import com.pribelix.activitys.base.utils.AppUtil;
import com.pribelix.activitys.base.widget.ClearEditText;
import com.pribelix.activitys.entity.LoginEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.account.AccountContract;
import com.pribelix.activitys.ui.account.presenter.RegisterPresenter;
import com.pribelix.activitys.ui.home.MainActivity;
import com.pribelix.activitys.utils.UserHelper;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements AccountContract.RegisterView {
    @BindView(R.id.ed_phone)
    ClearEditText edPhone;
    @BindView(R.id.ed_code)
    ClearEditText edCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ed_set_password)
    ClearEditText edSetPsd;
    @BindView(R.id.ed_confirm_password)
    ClearEditText edConfirmPsd;

    /**
     * Each getter trims and returns null for blank input, so spaces alone count as empty.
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
     * Passwords are trimmed too, so "abc " and "abc" compare as equal in register.
     */
    private String getSetPsd() {
        if (edSetPsd.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edSetPsd.getText().toString().trim();
        }
    }

    private String getConfirmPsd() {
        if (edConfirmPsd.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edConfirmPsd.getText().toString().trim();
        }
    }

    /**
     * Null until the first code tap; replaced by a new timer each tap.
     */
    private CountDownTimer countDownTimer;

    @OnClick(R.id.tv_code)
    public void sendCode() {
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
            return;
        }

        // 60000 ms in 1000 ms ticks, so the label counts whole seconds down from 59. The timer is
        // not started here, only after the send request succeeds.
        // A countdown still running from an earlier tap is stopped before it is replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 1999 ms left shows as 1.
                tvCode.setText(getString(R.string.code_time, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                if (tvCode != null) {
                    tvCode.setText(R.string.get_code);
                }
            }
        };

        // The trimmed account goes out right away; the timer waits for the reply.
        sendPhoneCode(getPhone());
    }

    // The account field accepts either a phone number or an e-mail address
    private void sendPhoneCode(String phone) {
        showBaseLoading();
        // Assigned in exactly one branch below before it is subscribed.
        Flowable<HttpResult> flowable = null;
        Map<String, String> body = new HashMap<>();
        // If UserHelper.isEmail is false, the text goes under "phone" to sendCode; otherwise it
        // goes under "email" to sendEmailCode.
        if (!UserHelper.isEmail(phone)) {
            body.put("phone", phone);
            flowable = RetrofitHelper.createApi(AccountApi.class)
                    .sendCode(createJsonBody(body));
        } else {
            body.put("email", phone);
            flowable = RetrofitHelper.createApi(AccountApi.class)
                    .sendEmailCode(createJsonBody(body));
        }

        addSubscriber(flowable, new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                hideBaseLoading();

                if (countDownTimer != null) {
                    // Starts the full 60-second countdown only once the server accepted the
                    // request.
                    countDownTimer.start();
                }
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                hideBaseLoading();
                showToast(message);

                if (countDownTimer != null) {
                    // Restores the get-code label right away; cancel stops the timer if it is
                    // running.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * The countdown does not resume after the screen comes back; the label is reset so a new code
     * can be requested at once.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    /**
     * Five checks run in order and stop at the first failure: account, code, password,
     * confirmation, then whether the two trimmed passwords are equal.
     */
    @OnClick(R.id.btn_register)
    public void register() {
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
            return;
        }
        if (getCode() == null) {
            showToast(getString(R.string.input_code));
            return;
        }
        if (getSetPsd() == null) {
            showToast(getString(R.string.input_set_psd));
            return;
        }
        if (getConfirmPsd() == null) {
            showToast(getString(R.string.input_confirm_psd));
            return;
        }
        if (!getSetPsd().equals(getConfirmPsd())) {
            showToast(getString(R.string.psd_nor_equals));
            return;
        }

        AppUtil.hideInput(this, edPhone);

        // Resets the code label before the request goes out.
        if (tvCode != null) {
            tvCode.setText(R.string.get_code);
        }

        // Uses the same isEmail test as sendPhoneCode, so the code and the registration go to
        // matching endpoints.
        if (!UserHelper.isEmail(getPhone())) {
            // The confirmation is passed along as well as the password, even though they were
            // already checked as equal.
            mPresenter.registerPhone(getPhone(), getCode(), getSetPsd(), getConfirmPsd());
        } else {
            mPresenter.registerEmail(getPhone(), getCode(), getSetPsd(), getConfirmPsd());
        }
    }

    /**
     * Both login and back only hide the keyboard and close this screen, returning to whatever
     * opened it.
     */
    @OnClick(R.id.tv_login)
    public void login() {
        AppUtil.hideInput(this, edPhone);
        finish();
    }

    @OnClick(R.id.tv_back)
    public void back() {
        AppUtil.hideInput(this, edPhone);
        finish();
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void registerSuccess(LoginEntity loginEntity) {
        showToast(getString(R.string.register_success));

        UserEntity temp = new UserEntity();
        // Only the id from the response is stored.
        temp.id = loginEntity.user_id;
        UserHelper.saveUserInfo(this, temp);
        startActivity(MainActivity.class);
        // Asks AppManager to finish both account screens; finish() then closes this instance
        // directly as well.
        AppManager.getInstance().finishActivity(RegisterActivity.class);
        AppManager.getInstance().finishActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void registerFail(String error) {
        showToast(error);
    }
}
