/*
 * Extends SubActivity's booking flow with a celestial body row. It stores the chosen body and time
 * slot, and adds them to the extras of the observatory and time pickers and to the order
 * parameters. Each overridden hook adds the body and slot on top of the base behaviour, and the
 * price and order requests go to the normal-mode endpoints.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.model.NormalTimeEntity;
import com.pribelix.activitys.R;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.entity.AsterEntity;
import com.pribelix.activitys.entity.SubConfirmEntity;
import com.pribelix.activitys.entity.SubEntity;
import com.pribelix.activitys.entity.TotalPriceEntity;
import com.pribelix.activitys.ui.aster.view.AsterActivity;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * 普通模式预约：选择拍摄天体、天文台、望远镜和时段，计算价格并提交订单，然后进入确认支付。
 * Extras as SubActivity; coming from a body, "name" is shown as the body.
 */
public class PersonalSubActivity extends SubActivity {

    /**
     * Request codes for the pickers; the observatory and telescope codes are passed to the base
     * class, while the body code is handled only here.
     */
    public static final int CHOOSE_ASTER = 1;
    public static final int CHOOSE_OBSERVATORY = 2;
    public static final int CHOOSE_TELESCOPE = 3;

    private TextView tvAster;

    private String asterName;
    /**
     * Id of the chosen time slot; -1 means none, and clearTime restores it to -1.
     */
    private int view_id = -1;

    public PersonalSubActivity() {
        super(1, CHOOSE_OBSERVATORY, CHOOSE_TELESCOPE);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_personal_sub;
    }

    @Override
    public void initViews() {
        tvAster = findViewById(R.id.tv_aster);
        findViewById(R.id.ll_aster).setOnClickListener(this);
        super.initViews();
    }

    @Override
    protected void readBodyName(Bundle bundle) {
        asterName = bundle.getString("name");
    }

    @Override
    protected void readOrder(Bundle bundle, SubConfirmEntity subConfirmEntity) {
        // Repeating an order: the body, its name and its slot come from the old order's
        // confirmation entity; a null entity leaves the defaults.
        if (subConfirmEntity != null) {
            celestial_body_id = subConfirmEntity.celestial_body_id;
            asterName = subConfirmEntity.asterName;
            view_id = subConfirmEntity.view_id;
        }
    }

    @Override
    protected void showData() {
        // Without a body, the row shows a prompt instead.
        tvAster.setText(asterName != null ? asterName : "请选择 >");
        super.showData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_aster) {
            chooseAster();
        } else {
            super.onClick(v);
        }
    }

    private void chooseAster() {
        Bundle bundle = new Bundle();
        // Passes the current observatory to the body picker; the result comes back in takeResult
        // under CHOOSE_ASTER.
        bundle.putInt("activityType", 1);
        bundle.putInt("observatory_id", observatory_id);
        bundle.putInt("check", 1);
        startActivityForResult(AsterActivity.class, bundle, CHOOSE_ASTER);
    }

    @Override
    protected Bundle observatoryExtras() {
        Bundle bundle = super.observatoryExtras();
        bundle.putInt("aster_id", celestial_body_id);
        return bundle;
    }

    @Override
    protected void chooseTime() {
        // The slot list depends on the body, since timeExtras sends its id, so the time picker is
        // blocked until a body is chosen.
        if (celestial_body_id == -1) {
            showToast("请先选择拍摄天体");
            return;
        }
        super.chooseTime();
    }

    @Override
    protected Bundle timeExtras() {
        Bundle bundle = super.timeExtras();
        bundle.putInt("celestial_body_id", celestial_body_id);
        return bundle;
    }

    @Override
    protected boolean takeResult(int requestCode, int resultCode, Intent data) {
        // AsterActivity and ObjDetailActivity both answer 104, so the request code decides.
        if (requestCode == CHOOSE_ASTER && resultCode == 104) {
            AsterEntity asterEntity = (AsterEntity) data.getSerializableExtra("aster");
            if (asterEntity == null) {
                return false;
            }
            // Slots belong to a body, so switching bodies drops the slot: with body 5 and slot 12,
            // picking body 7 sets view_id to -1 and clears the time, while picking 5 again keeps
            // slot 12.
            if (asterEntity.id != celestial_body_id) {
                clearTime();
            }
            celestial_body_id = asterEntity.id;
            asterName = asterEntity.name;
        } else if (requestCode == CHOOSE_TIME && resultCode == TimeSelectorActivity.RESULT_TIME) {
            NormalTimeEntity.ListBean.CtimeBean ctimeBean = (NormalTimeEntity.ListBean.CtimeBean) data.getSerializableExtra("ctime");
            if (ctimeBean == null) {
                return false;
            }
            view_id = ctimeBean.id;
            time = data.getStringExtra("time");
        } else {
            // Unknown codes, cancelled pickers and null payloads all return false and leave state
            // unchanged.
            return false;
        }
        return true;
    }

    @Override
    protected void clearTime() {
        // Reset here first, then the base class's clearTime runs.
        view_id = -1;
        super.clearTime();
    }

    @Override
    protected void putOrderParams(Map<String, Object> map) {
        map.put("celestial_body_id", celestial_body_id);
        // Sent as stored; with no slot chosen, view_id is -1.
        map.put("view_id", view_id);
    }

    @Override
    protected String missingChoice() {
        // The body is checked first, so without one its message takes precedence over the base
        // class's checks.
        return celestial_body_id == -1 ? "请选择拍摄天体" : super.missingChoice();
    }

    @Override
    protected Flowable<HttpResult<TotalPriceEntity>> priceRequest(SubApi api, String params) {
        // Normal-mode price and order endpoints; the base class builds the params.
        return api.normalComputePrice(params);
    }

    @Override
    protected Flowable<HttpResult<SubEntity>> orderRequest(SubApi api, String params) {
        return api.subPersonal(params);
    }
}
