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
import com.pribelix.activitys.entity.TargetEntity;
import com.pribelix.activitys.entity.TargetResult;
import com.pribelix.activitys.entity.TelescopeEntity;
import com.pribelix.activitys.entity.TotalPriceEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专业模式（定向）预约：选择天文台、望远镜（按小时计价）、拍摄目标和时段，计算价格并提交订单，然后进入
 * 确认支付。Extras as PersonalSubActivity; order again also brings "observatoryEntity" (only
 * time_zone set). Coming from a celestial body, its coordinates are fetched (majorTarget) as the
 * first target.
 */
public class ProfessionalSubActivity extends BaseActivity implements View.OnClickListener {

    public static final int CHOOSE_OBSERVATORY = 1;
    public static final int CHOOSE_TELESCOPE = 2;
    public static final int CHOOSE_TARGET = 3;
    public static final int CHOOSE_TIME = 4;

    private TextView tvObservatory;
    private TextView tvTelescope;
    private TextView tvTarget;
    private TextView tvTime;
    private TextView tvTimeZone;
    private TextView tvPrice;

    private UserEntity userEntity;
    private int type = 0;
    /**
     * -1 means not chosen yet.
     */
    private int observatory_id = -1;
    private String observatoryName;
    private String timeZone;
    private int telescope_id = -1;
    private String telescopeName;
    private int celestial_body_id = -1;
    private List<TargetEntity> targets;
    private String time;
    private long view_duration_time;
    private String yhId;
    private String yhName;

    @Override
    protected int createLayout() {
        return R.layout.activity_professional_sub;
    }

    @Override
    public void initViews() {
        tvObservatory = findViewById(R.id.tv_observatory);
        tvTelescope = findViewById(R.id.tv_telescope);
        tvTarget = findViewById(R.id.tv_target);
        tvTime = findViewById(R.id.tv_time);
        tvTimeZone = findViewById(R.id.tv_time_zone);
        tvPrice = findViewById(R.id.tv_price);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.ll_observatory).setOnClickListener(this);
        findViewById(R.id.ll_telescope).setOnClickListener(this);
        findViewById(R.id.ll_target).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        userEntity = UserHelper.getUserInfo(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            yhId = bundle.getString("id");
            observatory_id = bundle.getInt("observatoryId", -1);
            celestial_body_id = bundle.getInt("celestial_bodyId", -1);
            // "name" names the coupon when a coupon id came, otherwise the observatory the user came
            // from (a body's name is not shown here: its coordinates become the target).
            if (yhId != null) {
                yhName = bundle.getString("name");
            } else if (observatory_id != -1) {
                observatoryName = bundle.getString("name");
            }
            if (type == 2) {
                SubConfirmEntity subConfirmEntity = (SubConfirmEntity) bundle.getSerializable("subConfirmEntity");
                if (subConfirmEntity != null) {
                    observatory_id = subConfirmEntity.observatory_id;
                    observatoryName = subConfirmEntity.observatoryName;
                    telescope_id = subConfirmEntity.telescope_id;
                    telescopeName = subConfirmEntity.telescope;
                    targets = subConfirmEntity.target;
                    time = subConfirmEntity.time;
                    view_duration_time = subConfirmEntity.view_duration_time;
                }
                TelescopeEntity.ListBean telescopeEntity = (TelescopeEntity.ListBean) bundle.getSerializable("telescopeEntity");
                if (telescopeEntity != null) {
                    telescope_id = telescopeEntity.id;
                    telescopeName = telescopeEntity.name;
                }
                ObservatoryEntity observatoryEntity = (ObservatoryEntity) bundle.getSerializable("observatoryEntity");
                if (observatoryEntity != null) {
                    timeZone = observatoryEntity.time_zone;
                }
            }
        }
        showData();
        if (type == 2 && bundle.getString("total_price") != null) {
            tvPrice.setText("￥" + bundle.getString("total_price"));
        }
    }

    @Override
    public void initData() {
        if (type == 0 && celestial_body_id != -1) {
            getTarget();
        }
    }

    /**
     * 获取天体的坐标作为拍摄目标
     */
    private void getTarget() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("celestial_body_id", celestial_body_id);
        addSubscriber(RetrofitHelper.createApi(SubApi.class).getTarget(createAesBody(map)),
                new BaseSubscriber<HttpResult<TargetResult>>() {
                    @Override
                    protected void onSuccess(HttpResult<TargetResult> data, int code) {
                        if (data.data != null && data.data.list != null && data.data.list.size() > 0
                                && (targets == null || targets.size() == 0)) {
                            targets = data.data.list;
                            showData();
                        }
                    }

                    @Override
                    protected void onFail(String msg, int code, Object obj) {
                        showToast(msg);
                    }
                });
    }

    private void showData() {
        tvObservatory.setText(observatoryName != null ? observatoryName : "请选择 >");
        tvTelescope.setText(telescopeName != null ? telescopeName : "请选择 >");
        tvTarget.setText(targets != null && targets.size() > 0 ? "已设置" + targets.size() + "个目标" : "请设置 >");
        tvTime.setText(time != null ? time : "请选择 >");
        tvTimeZone.setText(getTimeZoneText());
        if (yhId != null) {
            findViewById(R.id.ll_yh).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_yh)).setText(yhName);
        }
    }

    /**
     * A numeric time zone such as "8" shows as "UTC+8"; any other text as it is.
     */
    private String getTimeZoneText() {
        if (timeZone == null || timeZone.isEmpty()) {
            return "";
        }
        try {
            int zone = Integer.parseInt(timeZone.trim());
            return zone < 0 ? "UTC" + zone : "UTC+" + zone;
        } catch (NumberFormatException e) {
            return timeZone;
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
            case R.id.ll_target:
                chooseTarget();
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
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        startActivityForResult(ChooseObservatoryActivity.class, bundle, CHOOSE_OBSERVATORY);
    }

    private void chooseTelescope() {
        if (observatory_id == -1) {
            showToast("请先选择天文台");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("observatory_id", observatory_id);
        bundle.putInt("typeSub", 2);
        startActivityForResult(ChooseTelescopeActivity.class, bundle, CHOOSE_TELESCOPE);
    }

    private void chooseTarget() {
        if (telescope_id == -1) {
            showToast("请先选择望远镜");
            return;
        }
        Bundle bundle = new Bundle();
        if (targets != null) {
            bundle.putSerializable("target", new ArrayList<>(targets));
        }
        bundle.putInt("telescope_id", telescope_id);
        startActivityForResult(ObjDetailActivity.class, bundle, CHOOSE_TARGET);
    }

    private void chooseTime() {
        if (telescope_id == -1) {
            showToast("请先选择望远镜");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("userType", 2);
        bundle.putInt("observatory_id", observatory_id);
        bundle.putInt("telescope_id", telescope_id);
        startActivityForResult(TimeSelectorActivity.class, bundle, CHOOSE_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == CHOOSE_OBSERVATORY && resultCode == 102) {
            ObservatoryEntity observatoryEntity = (ObservatoryEntity) data.getSerializableExtra("target_name");
            if (observatoryEntity == null) {
                return;
            }
            if (observatoryEntity.id != observatory_id) {
                // Another observatory has other telescopes.
                telescope_id = -1;
                telescopeName = null;
                time = null;
            }
            observatory_id = observatoryEntity.id;
            observatoryName = observatoryEntity.name;
            timeZone = observatoryEntity.time_zone;
        } else if (requestCode == CHOOSE_TELESCOPE && resultCode == 103) {
            TelescopeEntity.ListBean telescopeEntity = (TelescopeEntity.ListBean) data.getSerializableExtra("telescope");
            if (telescopeEntity == null) {
                return;
            }
            if (telescopeEntity.id != telescope_id) {
                time = null;
            }
            telescope_id = telescopeEntity.id;
            telescopeName = telescopeEntity.name;
        } else if (requestCode == CHOOSE_TARGET && resultCode == 104) {
            targets = (List<TargetEntity>) data.getSerializableExtra("target");
        } else if (requestCode == CHOOSE_TIME && resultCode == TimeSelectorActivity.RESULT_TIME) {
            time = data.getStringExtra("time");
            view_duration_time = data.getLongExtra("view_duration_time", 0);
        } else {
            return;
        }
        showData();
        computePrice();
    }

    private Map<String, Object> getOrderParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("observatory_id", observatory_id);
        map.put("telescope_id", telescope_id);
        map.put("time", time);
        map.put("view_duration_time", view_duration_time);
        map.put("target", targets);
        return map;
    }

    /**
     * The price is asked for once everything is chosen.
     */
    private void computePrice() {
        if (observatory_id == -1 || telescope_id == -1 || targets == null || targets.size() == 0 || time == null) {
            tvPrice.setText("--");
            return;
        }
        addSubscriber(RetrofitHelper.createApi(SubApi.class).majorComputePrice(createAesBody(getOrderParams())),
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
        if (observatory_id == -1) {
            showToast("请选择天文台");
            return;
        }
        if (telescope_id == -1) {
            showToast("请选择望远镜");
            return;
        }
        if (targets == null || targets.size() == 0) {
            showToast("请设置拍摄目标");
            return;
        }
        if (time == null) {
            showToast("请选择拍摄时间");
            return;
        }
        showBaseLoading();
        addSubscriber(RetrofitHelper.createApi(SubApi.class).subProfessional(createAesBody(getOrderParams())),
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
