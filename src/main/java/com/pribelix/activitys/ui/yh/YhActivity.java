/*
 * Lists the current user's coupons and lets each be shared or used. initData shows the loading
 * state and asks YhPresenter for the list by the stored user id; the presenter answers through
 * getSuccess or showFails. Share and use taps come back from the adapter through YhListener with a
 * position that indexes adapter.mData.
 */
package com.pribelix.activitys.ui.yh;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.YhNewAdapter;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.entity.YhEntity;
import com.pribelix.activitys.listener.YhListener;
import com.pribelix.activitys.ui.account.view.ChooseIdentityActivity;
import com.pribelix.activitys.utils.CustomShareListener;
import com.pribelix.activitys.utils.Helper;
import com.pribelix.activitys.utils.ShareCallback;
import com.pribelix.activitys.utils.UserHelper;

/**
 * 个人的优惠券界面
 *
 */

public class YhActivity extends BaseMvpActivity<YhPresenter> implements YhContract.View,
        YhListener{

    @BindView(R.id.recycle_yh)
    CommRecyclerView recyclerView;

    YhNewAdapter adapter;

    CustomShareListener customShareListener;

    private int page = 0;

    @Override
    protected YhPresenter createPresenter() {
        return new YhPresenter();
    }

    @Override
    public void initViews() {
        adapter = new YhNewAdapter(this, 0);
        adapter.setYhListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        recyclerView.loadStart();
        setData();
    }

    private void setData() {
        // The getUserInfo result is dereferenced directly, so this screen needs a stored user.
        UserEntity userEntity = UserHelper.getUserInfo(this);
        mPresenter.yh(userEntity.id);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_yh;
    }

    @Override
    public void getSuccess(YhEntity yhEntity) {
        // The same list fills the adapter and is passed to loadSuccess.
        adapter.replaceAll(yhEntity.list);
        recyclerView.loadSuccess(yhEntity.list);
    }

    @Override
    public void showFails(String msg) {
        // On failure loadSuccess is called without a list, so the loading state ends while the
        // adapter keeps whatever it held.
        recyclerView.loadSuccess();
        showToast(msg);
    }

    @Override
    public void onShare(int pos) {
        // The share link carries the tapped coupon's id as a query parameter; the callback ignores
        // both the chosen share type and the result.
        customShareListener = Helper.getHelp().shareOpen(this,
                "http://www.share-host.example/index/share/index.html?coupon_id=" + adapter.mData.get(pos).id,
                "趣拍星送你“星空券”", "和我一起探索宇宙吧~", null,
                R.mipmap.ic_launcher, new ShareCallback() {
                    @Override
                    public void onShareType(String type) {
                    }

                    @Override
                    public void onShareResult(String result, int code) {
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (customShareListener != null) {

        }
    }

    @Override
    public void onUse(int pos) {
        Bundle bundle = new Bundle();
        // The numeric id becomes a String by concatenation and travels with the coupon name to
        // ChooseIdentityActivity under "id" and "name".
        bundle.putString("id", ""+adapter.mData.get(pos).id);
        bundle.putString("name", adapter.mData.get(pos).name);
        startActivity(ChooseIdentityActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
