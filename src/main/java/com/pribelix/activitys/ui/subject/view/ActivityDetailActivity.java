/*
 * Shows one activity's details and lets a signed-in user apply to it. initViews reads the current
 * user and the activity_id extra, initData asks the presenter for details when an id is present,
 * and getDetailSuccess fills the screen through setData. Tapping apply opens an ApplyPop whose
 * form calls back into apply(name, phone, num), which submits the application. On success the
 * screen shows a toast and calls initData again, so the details, including the hold state and the
 * count, are reloaded.
 */
package com.pribelix.activitys.ui.subject.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.utils.GlideUtils;
import com.pribelix.activitys.entity.ActivityDetailEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.subject.SubjectContract;
import com.pribelix.activitys.ui.subject.presenter.ActivitiyDetailPresenter;
import com.pribelix.activitys.utils.UserHelper;
import com.pribelix.activitys.widgets.pop.ApplyPop;

public class ActivityDetailActivity extends BaseMvpActivity<ActivitiyDetailPresenter> implements
        ApplyPop.ApplyListener, SubjectContract.ActivityDetailView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_content)
    WebView tvContent;
    @BindView(R.id.image1)
    ImageView imageView1;
    @BindView(R.id.image2)
    ImageView imageView2;
    @BindView(R.id.image3)
    ImageView imageView3;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    private UserEntity userEntity;
    /**
     * -1 marks a missing activity id; initData then sends no request.
     */
    private int activity_id = -1;
    private ApplyPop applyPop;

    @Override
    protected int createLayout() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected ActivitiyDetailPresenter createPresenter() {
        return new ActivitiyDetailPresenter();
    }

    @Override
    public void initViews() {
        userEntity = UserHelper.getUserInfo(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without activity_id
            // leaves 0 here, not -1.
            activity_id = bundle.getInt("activity_id");
        }
    }

    @Override
    public void initData() {
        if (activity_id == -1) {
            return;
        }
        mPresenter.getActivityDetail(userEntity.id, activity_id);
    }

    private void setData(ActivityDetailEntity activityDetailEntity) {
        // is_hold equal to 1 greys out and disables the button with the apply_over text. Any other
        // value shows the enabled apply button, which also undoes a disabled state from an earlier
        // load.
        if (activityDetailEntity.is_hold == 1) {
            tvApply.setText(getString(R.string.apply_over));
            tvApply.setBackgroundResource(R.drawable.shape_gray_btn);
            tvApply.setEnabled(false);
        } else {
            tvApply.setText(getString(R.string.activity_apply));
            tvApply.setBackgroundResource(R.drawable.shape_normal_btn);
            tvApply.setEnabled(true);
        }
        tvTitle.setText(activityDetailEntity.title);
        tvTime.setText(activityDetailEntity.hold_time);
        tvAddress.setText(activityDetailEntity.address);
        // user_count is formatted into the people_num string resource.
        tvNum.setText(getString(R.string.people_num, activityDetailEntity.user_count));
        if (tvContent != null) {
            tvContent.setHorizontalScrollBarEnabled(false);
            tvContent.setVerticalScrollBarEnabled(false);
            tvContent.getSettings().setDefaultTextEncodingName("UTF -8");
            // describe is loaded as HTML text, not as a URL.
            tvContent.loadData(activityDetailEntity.describe, "text/html; charset=UTF-8", null);
        }
        GlideUtils.getInstance().loadImage(this, imageView1, activityDetailEntity.src);
    }

    @OnClick(R.id.tv_share)
    public void share() {
        if (!isLogin()) return;
        showToast("敬请期待");
    }

    @OnClick(R.id.tv_apply)
    public void apply() {
        if (!isLogin()) return;
        // The popup is created once and reused; its listener is this activity, so apply(String,
        // String, String) receives the form values.
        if (applyPop == null) {
            applyPop = new ApplyPop(this);
            applyPop.setApplyListener(this);
        }
        // Showing is skipped when the popup is already open or the activity is finishing, so it is
        // not shown twice or on a closing activity.
        if (applyPop.isShowing() || isFinishing()) return;
        applyPop.showPopupWindow();
    }

    @Override
    public void apply(String name, String phone, String num) {
        // num must be a decimal integer string; Integer.valueOf parses it, and the Integer is
        // unboxed into the int parameter.
        mPresenter.addActivity(userEntity.id, activity_id, name, phone, Integer.valueOf(num));
    }

    @Override
    public void getDetailSuccess(ActivityDetailEntity detailEntity) {
        if (detailEntity != null) {
            setData(detailEntity);
        }
    }

    @Override
    public void showFails(String message) {
        showToast(message);
    }

    @Override
    public void addActivitySuccess() {
        showToast("报名成功");
        initData();
    }
}
