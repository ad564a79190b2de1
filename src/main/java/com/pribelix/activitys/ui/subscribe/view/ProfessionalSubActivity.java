/*
 * Lets the user book a professional-mode observation: it builds on the shared booking screen,
 * adding a list of shooting targets, the observatory's time zone and the booked slot's length in
 * seconds. The base screen handles choosing the observatory, then the telescope, then the time.
 * This screen adds the target picker, which needs a telescope first. The picker results are stored
 * in fields that showData() displays. putOrderParams() adds them to the price and order requests,
 * which go to the professional-mode endpoints.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.ObservatoryEntity;
import com.pribelix.activitys.entity.SubConfirmEntity;
import com.pribelix.activitys.entity.SubEntity;
import com.pribelix.activitys.entity.TargetEntity;
import com.pribelix.activitys.entity.TargetResult;
import com.pribelix.activitys.entity.TotalPriceEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * 专业模式（定向）预约：选择天文台、望远镜（按小时计价）、拍摄目标和时段，计算价格并提交订单，然后进入
 * 确认支付。Extras as SubActivity; order again also brings "observatoryEntity" (only
 * time_zone set). Coming from a celestial body, its coordinates are fetched (majorTarget) as the
 * first target; its name is not shown.
 */
public class ProfessionalSubActivity extends SubActivity {

    /**
     * These are request codes. The observatory and telescope codes are handed to the base class.
     * CHOOSE_TARGET must differ from both of them and from CHOOSE_TIME (4), because the base
     * onActivityResult matches the observatory and telescope codes first and passes every other
     * code to takeResult().
     */
    public static final int CHOOSE_OBSERVATORY = 1;
    public static final int CHOOSE_TELESCOPE = 2;
    public static final int CHOOSE_TARGET = 3;

    private TextView tvTarget;
    private TextView tvTimeZone;

    /**
     * This is the observatory's time_zone text. It comes from the order-again extra or from the
     * observatory the user picked.
     */
    private String timeZone;
    private List<TargetEntity> targets;
    /**
     * The chosen slot's length in seconds, sent with the order. It is taken from
     * TimeSelectorActivity's result, or from the order being repeated.
     */
    private long view_duration_time;

    public ProfessionalSubActivity() {
        // Subtype 2 tells the observatory, telescope and time pickers that this is professional
        // mode. The two constants become the request codes for the first two pickers.
        super(2, CHOOSE_OBSERVATORY, CHOOSE_TELESCOPE);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_professional_sub;
    }

    @Override
    public void initViews() {
        // These views must be found before super.initViews(), because that call ends in
        // showData(), and the override here writes to tvTarget and tvTimeZone.
        tvTarget = findViewById(R.id.tv_target);
        tvTimeZone = findViewById(R.id.tv_time_zone);
        findViewById(R.id.ll_target).setOnClickListener(this);
        super.initViews();
    }

    @Override
    protected void readOrder(Bundle bundle, SubConfirmEntity subConfirmEntity) {
        // The base class calls this only for order again. Any telescope set here may be replaced
        // right after by the "telescopeEntity" extra.
        if (subConfirmEntity != null) {
            telescope_id = subConfirmEntity.telescope_id;
            telescopeName = subConfirmEntity.telescope;
            targets = subConfirmEntity.target;
            view_duration_time = subConfirmEntity.view_duration_time;
        }
        ObservatoryEntity observatoryEntity = (ObservatoryEntity) bundle.getSerializable("observatoryEntity");
        if (observatoryEntity != null) {
            timeZone = observatoryEntity.time_zone;
        }
    }

    @Override
    public void initData() {
        // The body's coordinates are fetched only for a new booking that started from a celestial
        // body. For order again, the repeated order's targets are kept.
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
        addSubscriber(RetrofitHelper.createApi(SubApi.class).getTarget(createJsonBody(map)),
                new BaseSubscriber<HttpResult<TargetResult>>() {
                    @Override
                    protected void onSuccess(HttpResult<TargetResult> data, int code) {
                        // The fetched list is used only while no targets are set, so a list the
                        // user picked before the response arrived is not overwritten.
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

    @Override
    protected void showData() {
        super.showData();
        tvTarget.setText(targets != null && targets.size() > 0 ? "已设置" + targets.size() + "个目标" : "请设置 >");
        tvTimeZone.setText(getTimeZoneText());
    }

    /**
     * A numeric time zone such as "8" shows as "UTC+8"; any other text as it is.
     */
    private String getTimeZoneText() {
        if (timeZone == null || timeZone.isEmpty()) {
            return "";
        }
        try {
            // The text is trimmed before parsing, so " 8 " shows as "UTC+8" and "-5" shows as
            // "UTC-5". Zero shows as "UTC+0", since the minus sign comes from the number itself.
            int zone = Integer.parseInt(timeZone.trim());
            return zone < 0 ? "UTC" + zone : "UTC+" + zone;
        } catch (NumberFormatException e) {
            return timeZone;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_target) {
            chooseTarget();
        } else {
            super.onClick(v);
        }
    }

    private void chooseTarget() {
        // The target picker is given telescope_id, so choosing targets requires a telescope first.
        if (telescope_id == -1) {
            showToast("请先选择望远镜");
            return;
        }
        Bundle bundle = new Bundle();
        if (targets != null) {
            // The list is copied into an ArrayList because the bundle needs a Serializable value,
            // and the List type does not promise one.
            bundle.putSerializable("target", new ArrayList<>(targets));
        }
        bundle.putInt("telescope_id", telescope_id);
        startActivityForResult(ObjDetailActivity.class, bundle, CHOOSE_TARGET);
    }

    @Override
    protected void takeObservatory(ObservatoryEntity observatoryEntity) {
        // Before this runs, the base class has already cleared the telescope and the time if the
        // observatory changed. This override only records the new time zone.
        super.takeObservatory(observatoryEntity);
        timeZone = observatoryEntity.time_zone;
    }

    @Override
    protected boolean takeResult(int requestCode, int resultCode, Intent data) {
        // Returning true makes the base class refresh the screen and recompute the price. Result
        // code 104 comes from the target picker. A time result with no "view_duration_time" sets
        // the duration to 0.
        if (requestCode == CHOOSE_TARGET && resultCode == 104) {
            targets = (List<TargetEntity>) data.getSerializableExtra("target");
        } else if (requestCode == CHOOSE_TIME && resultCode == TimeSelectorActivity.RESULT_TIME) {
            time = data.getStringExtra("time");
            view_duration_time = data.getLongExtra("view_duration_time", 0);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void putOrderParams(Map<String, Object> map) {
        map.put("view_duration_time", view_duration_time);
        map.put("target", targets);
    }

    @Override
    protected String missingChoice() {
        String missing = super.missingChoice();
        // Targets are asked for after the observatory and telescope, and before the time, which
        // the base missing() asks for last.
        if (missing == null && (targets == null || targets.size() == 0)) {
            return "请设置拍摄目标";
        }
        return missing;
    }

    @Override
    protected Flowable<HttpResult<TotalPriceEntity>> priceRequest(SubApi api, String params) {
        return api.majorComputePrice(params);
    }

    @Override
    protected Flowable<HttpResult<SubEntity>> orderRequest(SubApi api, String params) {
        return api.subProfessional(params);
    }
}
