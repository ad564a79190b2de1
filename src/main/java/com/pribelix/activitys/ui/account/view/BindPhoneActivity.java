/*
 * Lets the user bind a phone number through a code-send request, a countdown on the code label,
 * and a bind request that carries the stored user's id along with the phone and code. A
 * Handler-driven runnable checks both inputs every second and enables the confirm button only when
 * neither is blank. onDestroy stops that polling and the countdown. After a successful bind the
 * screen posts an UpDataUserEvent on the default EventBus and closes.
 */
package com.pribelix.activitys.ui.account.view;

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
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.event.UpDataUserEvent;
import com.pribelix.activitys.utils.UserHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.ed_phone)
    ClearEditText edPhone;
    @BindView(R.id.ed_code)
    ClearEditText edCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    /**
     * Shared by sendCode, both callbacks of sendPhoneCode and onDestroy; it is null until the
     * first code request.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set to null in onDestroy together with myHandler, after its pending posts have been removed.
     */
    private MyRunnable myRunnable = new MyRunnable();
    private Handler myHandler;


    @OnClick(R.id.tv_back)
    public void back() {
        // Hides the soft keyboard tied to the phone field before the activity closes.
        AppUtil.hideInput(this, edPhone);
        finish();
    }

    @Override
    public void initViews() {
        SoftHideKeyBoardUtil.assistActivity(this);
        // The button starts gray and disabled; after this, only MyRunnable changes its state.
        btnConfirm.setBackgroundResource(R.drawable.shape_gray_btn);
        btnConfirm.setEnabled(false);
        if (myHandler==null){
            myHandler=new Handler();
        }
        // A zero delay runs the first check on the next pass of the message loop. From then on the
        // runnable reposts itself every second.
        myHandler.postDelayed(myRunnable,0);
    }

    @OnClick(R.id.tv_code)
    public void sendCode() {
        // getPhone returns null for empty or whitespace-only input, so a blank field never sends a
        // request.
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
            return;
        }
        // The timer is created here but started only when the send request succeeds. It runs 60000
        // ms with 1000 ms ticks, so the label counts down from 59 in whole seconds.
        // A countdown still running from an earlier tap is stopped before it is replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks are skipped once tvCode has been cleared, which the binding's unbind does.
                if (tvCode == null) {
                    return;
                }
                // Integer division drops the remainder, so 45999 ms left shows 45.
                tvCode.setText(getString(R.string.code_time, String.valueOf((millisUntilFinished) / 1000)));
            }

            @Override
            public void onFinish() {
                if (tvCode != null) {
                    tvCode.setText(R.string.get_code);
                }
            }
        };

        // The timer already exists at this point, so the callbacks below can start it or reset it.
        sendPhoneCode(getPhone());
    }

    /**
     * 发送手机验证码
     * */
    private void sendPhoneCode(String phone) {
        showBaseLoading();
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        addSubscriber(RetrofitHelper.createApi(AccountApi.class).sendCode(createJsonBody(body)), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                hideBaseLoading();
                if (countDownTimer != null) {
                    // Starting the countdown only here means a failed send never shows a
                    // countdown.
                    countDownTimer.start();
                }
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                hideBaseLoading();
                showToast(message);
                if (countDownTimer != null) {
                    // Calling onFinish directly puts the get-code text back, and cancel then stops
                    // any ticking.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                }
            }
        });
    }

    private String getPhone() {
        // The text is trimmed before the check; a null result is what callers treat as missing
        // input.
        if (edPhone.getText().toString().trim().isEmpty()) {
            return null;
        }
        return edPhone.getText().toString().trim();
    }

    private String getCode() {
        if (edCode.getText().toString().trim().isEmpty()) {
            return null;
        }
        return edCode.getText().toString().trim();
    }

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
        bindPhoneCode(getPhone(), getCode());
    }

    /**
     * 绑定手机请求接口
     * */
    private void bindPhoneCode(String phone, String code) {
        showBaseLoading();

        UserEntity userEntity = UserHelper.getUserInfo(BindPhoneActivity.this);
        // The stored user is read before the login check, and the check returns before any request
        // is sent.
        if (!isLogin()) {
            return;
        }

        Map<String, Object> body = new HashMap<>();
        // The request carries user_id, phone and phone_code as a JSON body.
        body.put("user_id",userEntity.id);
        body.put("phone", phone);
        body.put("phone_code",code);
        addSubscriber(RetrofitHelper.createApi(AccountApi.class).bindPhone(createJsonBody(body)), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                hideBaseLoading();
                if (tvCode != null) {
                    // Restores the get-code label in case a countdown is still showing.
                    tvCode.setText(R.string.get_code);
                }
                AppUtil.hideInput(BindPhoneActivity.this, edPhone);
                // Posts UpDataUserEvent on the default EventBus before the screen finishes.
                EventBus.getDefault().post(new UpDataUserEvent());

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
        // Removing the callbacks ends the once-per-second repost loop; both references are then
        // dropped.
        if (myHandler!=null&&myRunnable!=null){
            myHandler.removeCallbacks(myRunnable);
            myHandler=null;
            myRunnable=null;
        }
        if (countDownTimer != null) {
            // Same reset as a failed send: the label goes back to get-code, then ticking stops.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    /**
     * Each run reads both fields, sets the confirm button's background and enabled state to match,
     * then reposts itself one second later, so edits show up within about a second.
     */
    private class MyRunnable implements Runnable{
        @Override
        public void run() {
            if (getPhone() == null || getCode() == null) {
                btnConfirm.setBackgroundResource(R.drawable.shape_gray_btn);
                btnConfirm.setEnabled(false);
            } else {
                btnConfirm.setBackgroundResource(R.drawable.shape_normal_btn);
                btnConfirm.setEnabled(true);
            }

            myHandler.postDelayed(this,1000);
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_bind_phone;
    }
}
