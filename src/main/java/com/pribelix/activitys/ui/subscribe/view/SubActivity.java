package com.pribelix.activitys.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.ObservatoryEntity;
import com.pribelix.activitys.entity.SubConfirmEntity;
import com.pribelix.activitys.entity.SubEntity;
import com.pribelix.activitys.entity.TelescopeEntity;
import com.pribelix.activitys.entity.TotalPriceEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * 预约页（PersonalSubActivity 普通模式、ProfessionalSubActivity 专业模式）共用的部分：天文台、望远镜和时段的
 * 选择，计算价格，提交订单后进入确认支付。
 * Extras: "type" (0 new, 2 order again); "observatoryId" or "celestial_bodyId" with "name" (that
 * observatory's or body's name); "id" with "name" (a coupon, from the coupon list); for order again
 * "total_price", "telescopeEntity" (TelescopeEntity.ListBean) and "subConfirmEntity".
 */
public abstract class SubActivity extends BaseActivity implements View.OnClickListener {

    public static final int CHOOSE_TIME = 4;

    private TextView tvObservatory;
    private TextView tvTelescope;
    private TextView tvTime;
    private TextView tvPrice;

    protected UserEntity userEntity;
    protected int type = 0;
    /**
     * -1 means not chosen yet.
     */
    protected int celestial_body_id = -1;
    protected int observatory_id = -1;
    private String observatoryName;
    protected int telescope_id = -1;
    protected String telescopeName;
    protected String time;
    /**
     * The coupon brought from the coupon list; it is handed on to ConfirmSubActivity.
     */
    private String yhId;
    private String yhName;

    /**
     * 1 normal, 2 professional: told to ChooseObservatoryActivity ("type"), ChooseTelescopeActivity
     * ("typeSub") and TimeSelectorActivity ("userType").
     */
    private final int subType;
    private final int chooseObservatoryCode;
    private final int chooseTelescopeCode;

    protected SubActivity(int subType, int chooseObservatoryCode, int chooseTelescopeCode) {
        this.subType = subType;
        this.chooseObservatoryCode = chooseObservatoryCode;
        this.chooseTelescopeCode = chooseTelescopeCode;
    }

    /**
     * A screen finds its own views before calling this, as showData() runs at its end.
     */
    @Override
    public void initViews() {
        tvObservatory = findViewById(R.id.tv_observatory);
        tvTelescope = findViewById(R.id.tv_telescope);
        tvTime = findViewById(R.id.tv_time);
        tvPrice = findViewById(R.id.tv_price);
        findViewById(R.id.tv_back).setOnClickListener(this);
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
                readBodyName(bundle);
            }
            if (type == 2) {
                SubConfirmEntity subConfirmEntity = (SubConfirmEntity) bundle.getSerializable("subConfirmEntity");
                if (subConfirmEntity != null) {
                    observatory_id = subConfirmEntity.observatory_id;
                    observatoryName = subConfirmEntity.observatoryName;
                    time = subConfirmEntity.time;
                }
                readOrder(bundle, subConfirmEntity);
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

    /**
     * Coming from a celestial body, "name" is its name; a screen that shows the body takes it here.
     */
    protected void readBodyName(Bundle bundle) {
    }

    /**
     * Order again: takes this screen's own fields from the order (subConfirmEntity may be null)
     * and the extras. The telescope from "telescopeEntity" is taken after this.
     */
    protected abstract void readOrder(Bundle bundle, SubConfirmEntity subConfirmEntity);

    protected void showData() {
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

    private void chooseObservatory() {
        startActivityForResult(ChooseObservatoryActivity.class, observatoryExtras(), chooseObservatoryCode);
    }

    protected Bundle observatoryExtras() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", subType);
        return bundle;
    }

    private void chooseTelescope() {
        if (observatory_id == -1) {
            showToast("请先选择天文台");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("observatory_id", observatory_id);
        bundle.putInt("typeSub", subType);
        startActivityForResult(ChooseTelescopeActivity.class, bundle, chooseTelescopeCode);
    }

    protected void chooseTime() {
        if (telescope_id == -1) {
            showToast("请先选择望远镜");
            return;
        }
        startActivityForResult(TimeSelectorActivity.class, timeExtras(), CHOOSE_TIME);
    }

    protected Bundle timeExtras() {
        Bundle bundle = new Bundle();
        bundle.putInt("userType", subType);
        bundle.putInt("observatory_id", observatory_id);
        bundle.putInt("telescope_id", telescope_id);
        return bundle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == chooseObservatoryCode && resultCode == 102) {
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
            takeObservatory(observatoryEntity);
        } else if (requestCode == chooseTelescopeCode && resultCode == 103) {
            TelescopeEntity.ListBean telescopeEntity = (TelescopeEntity.ListBean) data.getSerializableExtra("telescope");
            if (telescopeEntity == null) {
                return;
            }
            if (telescopeEntity.id != telescope_id) {
                clearTime();
            }
            telescope_id = telescopeEntity.id;
            telescopeName = telescopeEntity.name;
        } else if (!takeResult(requestCode, resultCode, data)) {
            return;
        }
        showData();
        computePrice();
    }

    protected void takeObservatory(ObservatoryEntity observatoryEntity) {
        observatory_id = observatoryEntity.id;
        observatoryName = observatoryEntity.name;
    }

    /**
     * Takes a result of this screen's other pickers (the time included); false when there is
     * nothing new to show.
     */
    protected abstract boolean takeResult(int requestCode, int resultCode, Intent data);

    protected void clearTime() {
        time = null;
    }

    private Map<String, Object> getOrderParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("observatory_id", observatory_id);
        map.put("telescope_id", telescope_id);
        map.put("time", time);
        putOrderParams(map);
        return map;
    }

    /**
     * Adds this screen's own choices to the order, after user_id, observatory_id, telescope_id and
     * time.
     */
    protected abstract void putOrderParams(Map<String, Object> map);

    /**
     * The toast asking for the first thing still to choose before the time, or null when all of
     * them are chosen. A screen adds its own choices in their place.
     */
    protected String missingChoice() {
        if (observatory_id == -1) {
            return "请选择天文台";
        }
        if (telescope_id == -1) {
            return "请选择望远镜";
        }
        return null;
    }

    /**
     * missingChoice(), the time being asked for last.
     */
    private String missing() {
        String missing = missingChoice();
        return missing == null && time == null ? "请选择拍摄时间" : missing;
    }

    protected abstract Flowable<HttpResult<TotalPriceEntity>> priceRequest(SubApi api, String params);

    protected abstract Flowable<HttpResult<SubEntity>> orderRequest(SubApi api, String params);

    /**
     * The price is asked for once everything is chosen.
     */
    private void computePrice() {
        if (missing() != null) {
            tvPrice.setText("--");
            return;
        }
        addSubscriber(priceRequest(RetrofitHelper.createApi(SubApi.class), createJsonBody(getOrderParams())),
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
        String missing = missing();
        if (missing != null) {
            showToast(missing);
            return;
        }
        showBaseLoading();
        addSubscriber(orderRequest(RetrofitHelper.createApi(SubApi.class), createJsonBody(getOrderParams())),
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
