package com.pribelix.activitys.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.model.NormalTimeEntity;
import com.pribelix.activitys.R;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.AsterEntity;
import com.pribelix.activitys.entity.ObservatoryEntity;
import com.pribelix.activitys.entity.SubConfirmEntity;
import com.pribelix.activitys.entity.SubEntity;
import com.pribelix.activitys.entity.TelescopeEntity;
import com.pribelix.activitys.entity.TotalPriceEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.aster.view.AsterActivity;
import com.pribelix.activitys.utils.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通模式预约：选择拍摄天体、天文台、望远镜和时段，计算价格并提交订单，然后进入确认支付。
 * Extras: "type" (0 new, 2 order again); "observatoryId" or "celestial_bodyId" with "name" (that
 * observatory's or body's name); "id" with "name" (a coupon, from the coupon list); for order again
 * "total_price", "telescopeEntity" (TelescopeEntity.ListBean) and "subConfirmEntity".
 */
public class PersonalSubActivity extends BaseActivity implements View.OnClickListener {

    public static final int CHOOSE_ASTER = 1;
    public static final int CHOOSE_OBSERVATORY = 2;
    public static final int CHOOSE_TELESCOPE = 3;
    public static final int CHOOSE_TIME = 4;

    private TextView tvAster;
    private TextView tvObservatory;
    private TextView tvTelescope;
    private TextView tvTime;
    private TextView tvPrice;

    private UserEntity userEntity;
    private int type = 0;
    /**
     * -1 means not chosen yet.
     */
    private int celestial_body_id = -1;
    private String asterName;
    private int observatory_id = -1;
    private String observatoryName;
    private int telescope_id = -1;
    private String telescopeName;
    private int view_id = -1;
    private String time;
    /**
     * The coupon brought from the coupon list; it is handed on to ConfirmSubActivity.
     */
    private String yhId;
    private String yhName;

    @Override
    protected int createLayout() {
        return R.layout.activity_personal_sub;
    }

    @Override
    public void initViews() {
        tvAster = findViewById(R.id.tv_aster);
        tvObservatory = findViewById(R.id.tv_observatory);
        tvTelescope = findViewById(R.id.tv_telescope);
        tvTime = findViewById(R.id.tv_time);
        tvPrice = findViewById(R.id.tv_price);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.ll_aster).setOnClickListener(this);
        findViewById(R.id.ll_observatory).setOnClickListener(this);
        findViewById(R.id.ll_telescope).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        userEntity = UserHelper.getUserInfo(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            yhId = bundle.getString("id");
            observatory_id = bundle.getInt("observatoryId", -1);
            celestial_body_id = bundle.getInt("celestial_bodyId", -1);
            // "name" names the coupon when a coupon id came, otherwise the observatory or the body
            // the user came from.
            if (yhId != null) {
                yhName = bundle.getString("name");
            } else if (observatory_id != -1) {
                observatoryName = bundle.getString("name");
            } else if (celestial_body_id != -1) {
                asterName = bundle.getString("name");
            }
            if (type == 2) {
                SubConfirmEntity subConfirmEntity = (SubConfirmEntity) bundle.getSerializable("subConfirmEntity");
                if (subConfirmEntity != null) {
                    celestial_body_id = subConfirmEntity.celestial_body_id;
                    asterName = subConfirmEntity.asterName;
                    observatory_id = subConfirmEntity.observatory_id;
                    observatoryName = subConfirmEntity.observatoryName;
                    view_id = subConfirmEntity.view_id;
                    time = subConfirmEntity.time;
                }
                TelescopeEntity.ListBean telescopeEntity = (TelescopeEntity.ListBean) bundle.getSerializable("telescopeEntity");
                if (telescopeEntity != null) {
                    telescope_id = telescopeEntity.id;
                    telescopeName = telescopeEntity.name;
                }
            }
        }
        showData();
        if (type == 2 && bundle.getString("total_price") != null) {
            tvPrice.setText("￥" + bundle.getString("total_price"));
        }
    }

    private void showData() {
        tvAster.setText(asterName != null ? asterName : "请选择 >");
        tvObservatory.setText(observatoryName != null ? observatoryName : "请选择 >");
        tvTelescope.setText(telescopeName != null ? telescopeName : "请选择 >");
        tvTime.setText(time != null ? time : "请选择 >");
        if (yhId != null) {
            findViewById(R.id.ll_yh).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_yh)).setText(yhName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_aster:
                chooseAster();
                break;
            case R.id.ll_observatory:
                chooseObservatory();
                break;
            case R.id.ll_telescope:
                chooseTelescope();
                break;
            case R.id.ll_time:
                chooseTime();
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    private void chooseAster() {
        Bundle bundle = new Bundle();
        bundle.putInt("activityType", 1);
        bundle.putInt("observatory_id", observatory_id);
        bundle.putInt("check", 1);
        startActivityForResult(AsterActivity.class, bundle, CHOOSE_ASTER);
    }

    private void chooseObservatory() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("aster_id", celestial_body_id);
        startActivityForResult(ChooseObservatoryActivity.class, bundle, CHOOSE_OBSERVATORY);
    }

    private void chooseTelescope() {
        if (observatory_id == -1) {
            showToast("请先选择天文台");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("observatory_id", observatory_id);
        bundle.putInt("typeSub", 1);
        startActivityForResult(ChooseTelescopeActivity.class, bundle, CHOOSE_TELESCOPE);
    }

    private void chooseTime() {
        if (celestial_body_id == -1) {
            showToast("请先选择拍摄天体");
            return;
        }
        if (telescope_id == -1) {
            showToast("请先选择望远镜");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("userType", 1);
        bundle.putInt("observatory_id", observatory_id);
        bundle.putInt("telescope_id", telescope_id);
        bundle.putInt("celestial_body_id", celestial_body_id);
        startActivityForResult(TimeSelectorActivity.class, bundle, CHOOSE_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // AsterActivity and ObjDetailActivity both answer 104, so the request code decides.
        if (requestCode == CHOOSE_ASTER && resultCode == 104) {
            AsterEntity asterEntity = (AsterEntity) data.getSerializableExtra("aster");
            if (asterEntity == null) {
                return;
            }
            if (asterEntity.id != celestial_body_id) {
                clearTime();
            }
            celestial_body_id = asterEntity.id;
            asterName = asterEntity.name;
        } else if (requestCode == CHOOSE_OBSERVATORY && resultCode == 102) {
            ObservatoryEntity observatoryEntity = (ObservatoryEntity) data.getSerializableExtra("target_name");
            if (observatoryEntity == null) {
                return;
            }
            if (observatoryEntity.id != observatory_id) {
                // Another observatory has other telescopes.
                telescope_id = -1;
                telescopeName = null;
                clearTime();
            }
            observatory_id = observatoryEntity.id;
            observatoryName = observatoryEntity.name;
        } else if (requestCode == CHOOSE_TELESCOPE && resultCode == 103) {
            TelescopeEntity.ListBean telescopeEntity = (TelescopeEntity.ListBean) data.getSerializableExtra("telescope");
            if (telescopeEntity == null) {
                return;
            }
            if (telescopeEntity.id != telescope_id) {
                clearTime();
            }
            telescope_id = telescopeEntity.id;
            telescopeName = telescopeEntity.name;
        } else if (requestCode == CHOOSE_TIME && resultCode == TimeSelectorActivity.RESULT_TIME) {
            NormalTimeEntity.ListBean.CtimeBean ctimeBean = (NormalTimeEntity.ListBean.CtimeBean) data.getSerializableExtra("ctime");
            if (ctimeBean == null) {
                return;
            }
            view_id = ctimeBean.id;
            time = data.getStringExtra("time");
        } else {
            return;
        }
        showData();
        computePrice();
    }

    private void clearTime() {
        view_id = -1;
        time = null;
    }

    private Map<String, Object> getOrderParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("celestial_body_id", celestial_body_id);
        map.put("observatory_id", observatory_id);
        map.put("telescope_id", telescope_id);
        map.put("view_id", view_id);
        map.put("time", time);
        return map;
    }

    /**
     * The price is asked for once everything is chosen.
     */
    private void computePrice() {
        if (celestial_body_id == -1 || observatory_id == -1 || telescope_id == -1 || time == null) {
            tvPrice.setText("--");
            return;
        }
        addSubscriber(RetrofitHelper.createApi(SubApi.class).normalComputePrice(createAesBody(getOrderParams())),
                new BaseSubscriber<HttpResult<TotalPriceEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<TotalPriceEntity> data, int code) {
                        tvPrice.setText("￥" + data.data.total_price);
                    }

                    @Override
                    protected void onFail(String msg, int code, Object obj) {
                        showToast(msg);
                    }
                });
    }

    private void commit() {
        if (celestial_body_id == -1) {
            showToast("请选择拍摄天体");
            return;
        }
        if (observatory_id == -1) {
            showToast("请选择天文台");
            return;
        }
        if (telescope_id == -1) {
            showToast("请选择望远镜");
            return;
        }
        if (time == null) {
            showToast("请选择拍摄时间");
            return;
        }
        showBaseLoading();
        addSubscriber(RetrofitHelper.createApi(SubApi.class).subPersonal(createAesBody(getOrderParams())),
                new BaseSubscriber<HttpResult<SubEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<SubEntity> data, int code) {
                        hideBaseLoading();
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", data.data.id);
                        // ConfirmSubActivity reads "id" as the coupon, so it is passed only for one.
                        if (yhId != null) {
                            bundle.putString("id", yhId);
                            bundle.putString("name", yhName);
                        }
                        startActivity(ConfirmSubActivity.class, bundle);
                        finish();
                    }

                    @Override
                    protected void onFail(String msg, int code, Object obj) {
                        hideBaseLoading();
                        showToast(msg);
                    }
                });
    }
}
