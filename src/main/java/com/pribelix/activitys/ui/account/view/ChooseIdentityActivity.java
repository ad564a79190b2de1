/*
 * Lets the user pick between normal and directed (professional) shooting modes for an observatory
 * and celestial body passed in the intent extras, then opens the matching subscription screen. On
 * each resume it clears the selection and asks the server for the mode descriptions and two enable
 * flags. A mode can be chosen only when its flag equals 1. At creation it also refreshes the
 * stored user record from the server. Confirm requires that stored user to have a phone or an
 * email before continuing.
 */
package com.pribelix.activitys.ui.account.view;

import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.utils.SoftHideKeyBoardUtil;
import com.pribelix.activitys.entity.ModeDesEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.subscribe.view.PersonalSubActivity;
import com.pribelix.activitys.ui.subscribe.view.ProfessionalSubActivity;
import com.pribelix.activitys.utils.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class ChooseIdentityActivity extends BaseActivity {
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.ll_identity)
    LinearLayout llProfessional;
    @BindView(R.id.tv_normal)
    CheckedTextView tvNormal;
    @BindView(R.id.tv_identity)
    CheckedTextView tvProfessional;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    /**
     * A value of -1 means the extra was absent; getModeText then leaves that key out of its
     * request.
     */
    private int observatoryId = -1;
    private int celestial_bodyId = -1;
    private int type = -1;//-1－未选择，1－普通，2－定向
    /**
     * Server flags set by getModeText. They stay -1 until the first response arrives, so taps on
     * either mode are ignored until then.
     */
    private int major_enable=-1;
    private int normal_enable=-1;

    @Override
    public void initViews() {

        SoftHideKeyBoardUtil.assistActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            observatoryId = bundle.getInt ("observatoryId",-1);
            celestial_bodyId = bundle.getInt("celestial_bodyId",-1);
        }

        // Updates the locally stored user so that later reads through UserHelper, such as
        // confirm's phone and email check, can see the server's data.
        getUserInfo();
    }

    //获取用户信息
    public void getUserInfo(){
        UserEntity loginUser = UserHelper.getUserInfo(this);
        Map<String,Object> body =new HashMap<>();
        body.put("user_id",loginUser.id);

        addSubscriber(RetrofitHelper.createApi(ComApi.class)
                .getUser(createJsonBody(body)), new BaseSubscriber<HttpResult<UserEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserEntity> result, int code) {
                // A null data field leaves the stored user as it was.
                if (result.data!=null){
                    UserHelper.updateUserInfo(ChooseIdentityActivity.this,result.data);
                }
            }
            @Override
            protected void onFail(String message, int code, Object data) {
                showToast(message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from a subscription screen, drops the previous choice;
        // the flags are fetched again below.
        llNormal.setBackgroundResource(R.drawable.shape_stroke_normal);
        llProfessional.setBackgroundResource(R.drawable.shape_stroke_normal);
        tvNormal.setChecked(false);
        tvProfessional.setChecked(false);
        type = -1;

        getModeText(observatoryId,celestial_bodyId);
    }

    @OnClick(R.id.ll_normal)
    public void normal() {
        // Only the value 1 enables normal mode. The refusal dialog appears only when a celestial
        // body id was passed in.
        if(normal_enable!=1){
            if (celestial_bodyId!=-1){
                showBaseDialog(null,"该天体最近一个月高度过低，无法使用普通模式观测");
            }
            return;
        }

        llNormal.setBackgroundResource(R.drawable.shape_stroke_pressed);
        llProfessional.setBackgroundResource(R.drawable.shape_stroke_normal);
        tvNormal.setChecked(true);
        tvProfessional.setChecked(false);
        type = 1;
    }

    @OnClick(R.id.ll_identity)
    public void professional() {
        // Directed mode is refused silently when its flag is not 1.
        if(major_enable!=1){
            return;
        }

        llProfessional.setBackgroundResource(R.drawable.shape_stroke_pressed);
        llNormal.setBackgroundResource(R.drawable.shape_stroke_normal);
        tvNormal.setChecked(false);
        tvProfessional.setChecked(true);
        type = 2;
    }

    @OnClick(R.id.btn_confirm)
    public void confirm() {
        UserEntity userEntity = UserHelper.getUserInfo(this);
        // The user is blocked only when both phone and email are empty; either one being set is
        // enough to pass.
        if (userEntity.phone.isEmpty() && userEntity.email.isEmpty()){
            showToast("请您到“我的”界面绑定手机号或邮箱后再操作哦");
            return;
        }

        // The incoming extras, including observatoryId and celestial_bodyId, are forwarded; an
        // empty Bundle is used when there were none.
        Bundle bundle = getIntent().getExtras();
        if (bundle==null){
            bundle = new Bundle();
        }
        if(type==2){//定向
            // Both modes put type 0 into the bundle; only the started activity class differs.
            bundle.putInt("type",0);
            if (getIntent().getExtras()!=null){
                // id and name are copied as strings from the extras; a missing key gives null.
                bundle.putString("id",getIntent().getExtras().getString("id"));
                bundle.putString("name",getIntent().getExtras().getString("name"));
            }

            startActivity(ProfessionalSubActivity.class, bundle);
        } else if (type == 1) {//普通
            bundle.putInt("type",0);
            if (getIntent().getExtras()!=null){
                bundle.putString("id",getIntent().getExtras().getString("id"));
                bundle.putString("name",getIntent().getExtras().getString("name"));
            }

            startActivity(PersonalSubActivity.class, bundle);
        } else if (type == -1) {
            showToast("请选择拍摄模式");
        }
    }

    // 获取模式描述
    private void getModeText(int observatoryId,int celestial_bodyId) {
        showBaseLoading();

        Map<String,Object> body =new HashMap<>();
        // For example, observatoryId 3 with celestial_bodyId -1 sends only observatory_id 3, and
        // both at -1 send an empty body.
        if(observatoryId!=-1){
            body.put("observatory_id",observatoryId);
        }
        if(celestial_bodyId!=-1){
            body.put("celestial_body_id",celestial_bodyId);
        }

        addSubscriber(RetrofitHelper.createApi(ComApi.class)
                .getModeDes(createJsonBody(body)), new BaseSubscriber<HttpResult<ModeDesEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ModeDesEntity> result, int code) {
                hideBaseLoading();
                // tv1 receives the normal-mode text and tv2 the major text from the response.
                tv1.setText(result.data.normal);
                tv2.setText(result.data.major);

                // The flags are replaced on every successful response, so later clicks use the
                // latest values.
                major_enable = result.data.major_enable;
                normal_enable = result.data.normal_enable;
            }
            @Override
            protected void onFail(String message, int code, Object data) {
                hideBaseLoading();
                showToast(message);
            }
        });
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_choose_identity;
    }
}
