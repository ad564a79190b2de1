/*
 * Shows the signed-in user's activities in a list. Init attaches the adapter, then reads the
 * stored user and asks the presenter for that user's data. The presenter answers through
 * getSuccess or showFails. Tapping a row opens ActivityDetailActivity for that item's id.
 */
package com.pribelix.activitys.ui.myactivity;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.MyActivityAdapter;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.MyActivityEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.subject.view.ActivityDetailActivity;
import com.pribelix.activitys.utils.UserHelper;

public class MyActivity extends BaseMvpActivity<MyPresenter> implements MyContract.View ,OnItemClickListener {
    @BindView(R.id.recycle_activity)
    CommRecyclerView recyclerView;

    private MyActivityAdapter activityAdapter;


    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_my;
    }

    @Override
    public void initViews() {
        // The activity receives its own item clicks through onItemClick.
        activityAdapter=new MyActivityAdapter(this);
        activityAdapter.setItemClickListener(this);
        recyclerView.setAdapter(activityAdapter);
    }

    @Override
    public void initData() {
        // The list is put into its loading state before the request is sent, and getSuccess or
        // showFails ends that state.
        recyclerView.loadStart();
        setData();
    }

    private void setData() {
        // A stored user is a precondition here, because its id is read without a null check.
        UserEntity userEntity=UserHelper.getUserInfo(this);
        mPresenter.myData(userEntity.id);
    }

    @Override
    public void getSuccess(MyActivityEntity entity) {
        // The adapter's contents are replaced by entity.list, and the same list is passed to
        // loadSuccess to close the loading state.
        activityAdapter.replaceAll(entity.list);
        recyclerView.loadSuccess(entity.list);
    }

    @Override
    public void showFails(String msg) {
        // On failure the loading state is still closed, but with no list, and the message is shown
        // as a toast.
        recyclerView.loadSuccess();
        showToast(msg);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle=new Bundle();
        // The position indexes the adapter, and that item's id travels under the "activity_id"
        // key.
        bundle.putInt("activity_id",activityAdapter.getItem(position).id);
        startActivity(ActivityDetailActivity.class,bundle);
    }
}
