/*
 * Shows a pending subscription order fetched from the server, runs its payment countdown, applies
 * a coupon and pays through Alipay or WeChat. getData runs on every resume and needs orderId from
 * the extras that initViews reads. Its result goes through setUI and setData, which start the
 * countdown and fill the views. setData also asks getOrderPrice for a coupon price. The
 * countdown's expiry calls cancelOrder. A coupon picked in ChooseYhActivity is stored by
 * onActivityResult and used by the next setData and by payOrder. commit passes the radio group's
 * choice to payOrder, which hands the server's reply to callAlipay or wakeWxPay.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribelix.activitys.R;
import com.pribelix.activitys.api.OrderApi;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.utils.ThreadManager;
import com.pribelix.activitys.entity.ConfirmOrderEntity;
import com.pribelix.activitys.entity.OrderPriceEntity;
import com.pribelix.activitys.entity.PayResult;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.entity.WxRechargeEntity;
import com.pribelix.activitys.entity.YhEntity;
import com.pribelix.activitys.ui.yh.ChooseYhActivity;
import com.pribelix.activitys.utils.UserHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as its own listener for the payment-method radio group, so the checked button always
 * decides which branch commit takes.
 */
public class ConfirmSubActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.tv_obj)
    TextView tvObj;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_observation)
    TextView tvObservation;
    @BindView(R.id.tv_telescope)
    TextView tvTelescope;
    @BindView(R.id.tv_yes)
    CheckedTextView tvYes;
    @BindView(R.id.tv_no)
    CheckedTextView tvNo;
    @BindView(R.id.confirm_rg)
    RadioGroup rg;
    @BindView(R.id.tv_yh_num)
    TextView tvYhNumber;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;

    /**
     * 1 means Alipay and 2 means WeChat; onCheckedChanged writes it and commit reads it.
     */
    private int paidMethod = 1;

    private UserEntity userEntity;

    /**
     * -1 means no order was passed in: getData then closes the screen, and cancelOrder and
     * payOrder do nothing.
     */
    private int orderId = -1;

    /**
     * Coupon returned by ChooseYhActivity; once set it takes precedence over yhId in both setData
     * and payOrder.
     */
    private YhEntity.Yh yhEntity = null;

    /**
     * Remaining payment time in seconds, copied from each getData reply before setData builds the
     * timer from it.
     */
    private int payTime = 0;

    /**
     * Coupon id from the launching intent, kept as a string; used only while no coupon has been
     * picked here.
     */
    String yhId=null;

    public final static int CHOOSE_YH = 1;

    private ConfirmOrderEntity confirmOrderEntity;

    private CountDownTimer countDownTimer;

    private IWXAPI api;

    @Override
    protected int createLayout() {
        return R.layout.activity_confirm_sub;
    }

    /**
     * Stopping the timer here keeps it from reaching onFinish, and so cancelling the order, while
     * the screen is hidden; onResume starts a new one from the server's remaining time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Refetching on each resume also covers the return from the coupon chooser, because
     * onActivityResult runs before onResume and the new yhEntity is already set when setData runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void initViews() {
        // The WeChat API object must be registered here, before wakeWxPay calls sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            orderId=bundle.getInt("orderId",-1);
        }
        // The intent's coupon name is shown at once; setData shows it again and fetches its price
        // after the order loads.
        if (bundle!=null && bundle.getString("id")!=null){
            yhId=getIntent().getExtras().getString("id");
            tvYhNumber.setText(getIntent().getExtras().getString("name"));
        }
        userEntity = UserHelper.getUserInfo(this);
        rg.setOnCheckedChangeListener(this);
        // Checking the button fires onCheckedChanged, so paidMethod starts at 1 even without a
        // tap.
        rg.check(R.id.rb_zfb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns early, so the previously picked coupon stays in effect.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CHOOSE_YH && data != null) {
            yhEntity = (YhEntity.Yh) data.getSerializableExtra("entity");
        }
    }


    /**
     * Posts user_id and order_id to confirmOrder and, on success, stores the order and remaining
     * time before setUI and setData. A failure leaves the old views and only shows the message.
     */
    private void getData() {
        if (orderId == -1) {
            finish();
            return;
        }
        showBaseLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("order_id", orderId);
        addSubscriber(RetrofitHelper.createApi(OrderApi.class)
                .confirmOrder(createJsonBody(map)), new BaseSubscriber<HttpResult<ConfirmOrderEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ConfirmOrderEntity> data, int code) {
                hideBaseLoading();
                confirmOrderEntity = data.data;
                payTime = data.data.pay_remain_time;
                setUI(confirmOrderEntity.order_type);
                setData(data.data);
            }

            @Override
            protected void onFail(String msg, int code, Object obj) {
                hideBaseLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Order type 1 hides the ll_checked block; every other type shows it.
     */
    private void setUI(int type) {
        if (type == 1) {
            findViewById(R.id.ll_checked).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_checked).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the payment countdown ends; it reads the user again and needs both a login and a
     * known orderId.
     */
    private void cancelOrder() {
        UserEntity userEntity = UserHelper.getUserInfo(this);
        if (!isLogin() || orderId==-1) return;
        showBaseLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("order_id", orderId);
        addSubscriber(RetrofitHelper.createApi(OrderApi.class).cancelSub(createJsonBody(map)), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data, int code) {
                hideBaseLoading();

                // The dialog cannot be dismissed by back or outside taps, so its button is the
                // only way out, and that button closes this screen.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConfirmSubActivity.this)
                        .setCancelable(false).setPositiveButton(getString(R.string.know)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ConfirmSubActivity.this.finish();
                                    }
                                });
                alertDialog.setTitle("");
                alertDialog.setMessage("已经取消预约");
                alertDialog.create();
                // The server reply can arrive after the activity started finishing; showing a
                // dialog then is skipped.
                if (!ConfirmSubActivity.this.isFinishing()) {
                    alertDialog.show();
                }
            }

            @Override
            protected void onFail(String msg, int code, Object obj) {
                hideBaseLoading();
                showBaseDialog(null, msg);
            }
        });
    }

    private void setData(ConfirmOrderEntity data) {
        // Payment countdown; the order is cancelled when it runs out. A refetch replaces a running
        // timer, so the countdown follows the new remaining time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            // payTime is in seconds and ticks come every second. For example, pay_remain_time 125
            // gives 125000 ms, and the first tick shows 2 minutes and 5 seconds. A payTime of 0
            // gives a zero-length timer.
            countDownTimer = new CountDownTimer(payTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvPayTime != null) {
                        tvPayTime.setVisibility(View.VISIBLE);
                        tvPayTime.setText(getString(R.string.pay_time_tips
                                , (millisUntilFinished / 1000) / 60, (millisUntilFinished / 1000) % 60));
                    }
                }

                @Override
                public void onFinish() {
                    // The null check skips cancelOrder once the view bindings have been cleared.
                    if (tvPayTime != null) {
                        tvPayTime.setVisibility(View.GONE);
                        tvPayTime.setText("");
                        cancelOrder();
                    }
                }
            };
        }
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        // Only type 1 carries a normal body name; other types show a fixed label, and lookObj
        // opens the target list from there.
        if(data.order_type==1){
            tvObj.setText(data.normal.celestial_body);
        }else {
            tvObj.setText("查看");
        }
        // Shows the server's real_price; getOrderPrice later overwrites it when a coupon applies.
        tvMoney.setText("￥"+data.real_price);
        tvTime.setText(data.view_time);
        tvObservation.setText(data.observatory);
        tvTelescope.setText(data.telescope);
        // The auto flag is shown only when major has at least one target; otherwise both
        // checkboxes keep their layout state.
        if (data.major!=null && data.major.target!=null && data.major.target.size()>0){
            if(data.major.is_auto==1){
                tvYes.setChecked(true);
                tvNo.setChecked(false);
            }else{
                tvYes.setChecked(false);
                tvNo.setChecked(true);
            }
        }
        // The click listener is set only when coupons exist, so with none the count reads 0 and
        // tapping does nothing.
        if (data.coupon != null && data.coupon.size() > 0) {
            tvYhNumber.setText(getString(R.string.yh_mun, data.coupon.size()));
            tvYhNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the field instead of data, so a tap after a later refetch
                    // opens the newest coupon list.
                    if (confirmOrderEntity != null && confirmOrderEntity.coupon != null && confirmOrderEntity.coupon.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", (Serializable) confirmOrderEntity.coupon);
                        startActivityForResult(ChooseYhActivity.class, bundle, CHOOSE_YH);
                    }
                }
            });
        } else {
            tvYhNumber.setText(getString(R.string.yh_mun, 0));
        }

        // A picked coupon replaces the count text with its name and fetches its price.
        if (yhEntity != null) {
            tvYhNumber.setText(yhEntity.name);
            getOrderPrice(yhEntity.id);
        }

        // Extras are present here because getData passed the orderId check. The coupon passed in
        // the intent applies until one is picked: its name and its price are shown.
        if (yhEntity == null && getIntent().getExtras().getString("id")!=null){
            tvYhNumber.setText(getIntent().getExtras().getString("name"));
            getOrderPrice(Integer.valueOf(yhId));
        }
    }

    /**
     * Asks the server for the price with the given coupon and writes it into tvMoney; a failure is
     * ignored and the previous amount stays shown.
     */
    private void getOrderPrice(int yh_id) {
        UserEntity userEntity = UserHelper.getUserInfo(this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("order_id", orderId);
        map.put("coupon_id", yh_id);
        addSubscriber(RetrofitHelper.createApi(SubApi.class).orderPrice(createJsonBody(map)),
                new BaseSubscriber<HttpResult<OrderPriceEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<OrderPriceEntity> data, int code) {
                        tvMoney.setText("￥"+data.data.price);
                    }

                    @Override
                    protected void onFail(String msg, int code, Object obj) {

                    }
                });
    }

    /**
     * Opens the target detail screen in view-only mode, and only when the order has at least one
     * major target.
     */
    @OnClick(R.id.tv_obj)
    public void lookObj(){
        if(confirmOrderEntity==null || confirmOrderEntity.major==null
                || confirmOrderEntity.major.target==null || confirmOrderEntity.major.target.size()==0) return;
        Bundle bundle=new Bundle();
        bundle.putSerializable("target", (Serializable) confirmOrderEntity.major.target);
        bundle.putBoolean("isLook",true);
        bundle.putInt("telescope_id",confirmOrderEntity.telescope_id);
        startActivity(ObjDetailActivity.class,bundle);
    }

    /**
     * Any paidMethod other than 2 pays through Alipay.
     */
    @OnClick(R.id.tv_commit)
    public void commit() {
        if(paidMethod==2){
            payOrder(2);
        }else{
            payOrder(1);
        }
    }

    /**
     * Posts the order with the chosen coupon and pay_type, then hands the server's payment data to
     * the matching SDK. It opens no loading indicator when orderId is -1.
     */
    private void payOrder(int type) {
        if(orderId==-1)return;
        showBaseLoading();
        UserEntity userEntity = UserHelper.getUserInfo(this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("order_id", orderId);
        // Coupon precedence: the one picked here, then the intent's id (sent as a string), then 0.
        if (yhEntity == null) {
            if(yhId!=null){
                map.put("coupon_id", yhId);
            }else{
                map.put("coupon_id", 0);
            }
        } else {
            map.put("coupon_id", yhEntity.id);
        }
        map.put("pay_type", type);
        if(type==1) {
            addSubscriber(RetrofitHelper.createApi(OrderApi.class)
                            .payOrderZfb(createJsonBody(map)),
                    new BaseSubscriber<HttpResult>() {
                        @Override
                        protected void onSuccess(HttpResult data, int code) {
                            hideBaseLoading();
                            callAlipay((String) data.data);
                        }

                        @Override
                        protected void onFail(String msg, int code, Object obj) {
                            hideBaseLoading();
                            // Failure code 2 opens the success screen instead of showing an error,
                            // but this screen stays open.
                            if(code==2){
                                startActivity(PaySuccessActivity.class);
                            }else{
                                showToast(msg);
                            }
                        }
                    });
        }else if(type==2){
            addSubscriber(RetrofitHelper.createApi(OrderApi.class)
                            .payOrderWx(createJsonBody(map)),
                    new BaseSubscriber<HttpResult<WxRechargeEntity>>() {
                        @Override
                        protected void onSuccess(HttpResult<WxRechargeEntity> data, int code) {
                            hideBaseLoading();
                            wakeWxPay(data.data);
                        }

                        @Override
                        protected void onFail(String msg, int code, Object obj) {
                            hideBaseLoading();
                            if(code==2){
                                startActivity(PaySuccessActivity.class);
                            }else{
                                showToast(msg);
                            }
                        }
                    });
        }
    }

    /**
     * Ids other than the two buttons leave paidMethod unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_zfb:
                paidMethod = 1;
                break;
            case R.id.rb_vx:
                paidMethod = 2;
                break;
        }
    }

    /**
     * Every field except the fixed package value comes from the server's reply; the outcome is not
     * handled in this class.
     */
    private void wakeWxPay(WxRechargeEntity data) {
        PayReq req = new PayReq();
        req.appId = data.appId;
        req.partnerId = data.partnerId;
        req.prepayId = data.prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.nonceStr;
        req.timeStamp = data.timeStamp;
        req.sign = data.sign;
        api.sendReq(req);
    }

    /**
     * payV2 waits for the Alipay flow to finish, so it runs on a ThreadManager worker. The result
     * is then handled on the UI thread because it starts activities and shows toasts.
     */
    private void callAlipay(final String orderInfo) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmSubActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                final PayResult aliResult = new PayResult(result);
                ConfirmSubActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status "9000" opens the success screen and closes this one; any
                        // other status shows the SDK's memo and keeps the order open.
                        if (aliResult.getResultStatus().equals("9000")) {
                            startActivity(PaySuccessActivity.class);
                            ConfirmSubActivity.this.finish();
                        } else {
                            showToast(aliResult.getMemo());
                        }
                    }
                });
            }
        });
    }
}
