/*
 * Shows the full activity list in a CommRecyclerView and opens an activity's detail screen when a
 * row is tapped. initViews reads the stored user and wires the adapter, refresh and click
 * listeners. initData then puts the list into its loading state and asks ActivityPresenter for
 * data. Pull-to-refresh repeats the same request, and getAllSuccess replaces the adapter's whole
 * contents, so the list is fetched in full rather than in pages.
 */
package com.pribelix.activitys.ui.home.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.ActivityAdapter;
import com.pribelix.activitys.base.BaseMvpFragment;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.ActivityListEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.presenter.ActivityPresenter;
import com.pribelix.activitys.ui.subject.view.ActivityDetailActivity;
import com.pribelix.activitys.utils.UserHelper;

public class ActivityFragment extends BaseMvpFragment<ActivityPresenter> implements RefreshListener,
        HomeContract.ActivityView, OnItemClickListener {

    @BindView(R.id.recycle_activity)
    CommRecyclerView recyclerView;

    private ActivityAdapter activityAdapter;
    /**
     * Read once in initViews; setData dereferences it, so it has to be loaded before any request
     * is made.
     */
    private UserEntity userEntity;

    @Override
    protected int createLayout() {
        return R.layout.fragment_activity;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void initViews() {
        userEntity = UserHelper.getUserInfo(getContext());
        activityAdapter = new ActivityAdapter(getContext());
        recyclerView.setAdapter(activityAdapter);
        recyclerView.setRefreshListener(this);
        activityAdapter.setItemClickListener(this);
    }

    @Override
    public void initData() {
        // loadStart is called only for the first load; onRefresh goes straight to setData.
        recyclerView.loadStart();
        setData();
    }

    private void setData() {
        // The user's id is sent as the user_id string.
        mPresenter.getAllActivity(userEntity.id);
    }

    @Override
    public void onRefresh() {
        setData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's current list, which getAllSuccess replaces on every
        // successful load.
        bundle.putInt("activity_id", activityAdapter.getItem(position).id);
        startActivity(ActivityDetailActivity.class, bundle);
    }

    //回到顶部
    public void GoTop() {
        // The null check lets this be called while the fragment's views are not bound.
        if (recyclerView != null) {
            recyclerView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    public void getAllSuccess(ActivityListEntity data) {
        // replaceAll drops the old rows, so a refresh never duplicates items; loadSuccess then
        // receives the same list.
        activityAdapter.replaceAll(data.list);
        recyclerView.loadSuccess(data.list);
    }
}
