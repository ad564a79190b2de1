/*
 * Shows a form for applying to cooperate: on start it fetches the cooperation types into a list,
 * and on submit it checks the email, phone and selected type before sending them. The checks stop
 * at the first gap with a toast, so an empty email is reported even when the phone is also empty.
 * The presenter answers through getCooperateTypeSuccess, showFails and commitSuccess.
 */
package com.pribelix.activitys.ui.cooperation;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.CooperationAdapter;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.widget.ClearEditText;
import com.pribelix.activitys.entity.CooperateEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

public class CooperationActivity extends BaseMvpActivity<CooperationPresenter> implements CooperationContract.View {

    @BindView(R.id.ed_email)
    ClearEditText edEmail;
    @BindView(R.id.ed_phone)
    ClearEditText edPhone;
    @BindView(R.id.recycle_cooperation)
    CommRecyclerView recyclerView;

    private CooperationAdapter adapter;
    private UserEntity userEntity;

    @Override
    protected CooperationPresenter createPresenter() {
        return new CooperationPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_cooperation;
    }

    @Override
    public void initViews() {
        // The user must be read before the type request below, which needs its id.
        userEntity = UserHelper.getUserInfo(this);
        adapter = new CooperationAdapter(this);
        recyclerView.setAdapter(adapter);
        mPresenter.getCooperateType(userEntity.id);
    }

    private String getEmail() {
        // Only emptiness after trimming is checked; whitespace-only input returns null.
        if (edEmail.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edEmail.getText().toString().trim();
        }
    }

    private String getPhone() {
        if (edPhone.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edPhone.getText().toString().trim();
        }
    }

    @OnClick(R.id.tv_commit)
    public void commit() {
        if (getEmail() == null) {
            showToast(getString(R.string.email_hint));
            return;
        }
        if (getPhone() == null) {
            showToast(getString(R.string.input_phone));
            return;
        }
        // Null means no type is picked in the list.
        String id = adapter.getSelectorId();
        if (id == null) {
            showToast(getString(R.string.fx_tips));
            return;
        }
        // The getters re-read and trim the fields, so the values sent match those just checked.
        mPresenter.applyCooperate(userEntity.id, getEmail(), getPhone(), id);
    }

    @Override
    public void getCooperateTypeSuccess(CooperateEntity cooperateEntity) {
        adapter.replaceAll(cooperateEntity.list);
        recyclerView.loadSuccess(cooperateEntity.list);
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    public void commitSuccess() {
        // The form is left as filled in after a successful apply.
        showToast(getString(R.string.apply_success));
    }
}
