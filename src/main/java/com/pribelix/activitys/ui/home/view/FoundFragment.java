/*
 * Shows the paged Found feed, lets the user like or unlike posts, and opens a post's detail or the
 * issue screen. Each load is tagged with refreshType: 2 for the first load from initViews, 1 for
 * pull-to-refresh or an EventBus update, and 3 for load-more. setData resets offset for types 1
 * and 2, and FoundPresenter echoes the type back. getFoundSuccess then uses it to replace or
 * append rows and advances offset by the number of items received. The fragment registers with
 * EventBus in initViews and unregisters in onDestroy, which lets other screens trigger a refresh.
 */
package com.pribelix.activitys.ui.home.view;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.FoundAdapter;
import com.pribelix.activitys.base.BaseMvpFragment;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.CommentLikeEntity;
import com.pribelix.activitys.entity.FoundEntity;
import com.pribelix.activitys.entity.FoundListEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.event.UpDataFoundEvent;
import com.pribelix.activitys.event.UpDataUserEvent;
import com.pribelix.activitys.ui.comment.view.PublishDetailActivity;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.presenter.FoundPresenter;
import com.pribelix.activitys.ui.issue.IssueActivity;
import com.pribelix.activitys.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoundFragment extends BaseMvpFragment<FoundPresenter> implements HomeContract.FoundView,
        FoundAdapter.PublishLikeListener, RefreshListener, OnItemClickListener {

    @BindView(R.id.recycle_found)
    CommRecyclerView recyclerView;

    private FoundAdapter adapter;
    private UserEntity userEntity;

    /**
     * offset is the number of items already loaded and the start of the next page. After two
     * 10-item pages it is 20, and it drops back to 0 on refreshType 1 or 2.
     */
    private int offset = 0;

    @Override
    protected int createLayout() {
        return R.layout.fragment_found;
    }

    @Override
    protected FoundPresenter createPresenter() {
        return new FoundPresenter();
    }

    @OnClick(R.id.top_bar)
    public void tolBar() {
        if (isClickTwo()) {
            recyclerView.getRecyclerView().scrollToPosition(0);//回到顶部
        }
    }

    @Override
    public void initViews() {
        // EventBus throws if the same subscriber registers twice, so this is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new FoundAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        adapter.setItemClickListener(this);
        adapter.setPublishLikeListener(this);
        recyclerView.loadStart();
        // The first load uses type 2. It resets offset like a refresh, but the type still reaches
        // recyclerView.loadSuccess unchanged.
        setData(2);
    }

    private void setData(int refreshType) {
        // Example: with offset at 20, onRefresh calls setData(1) and requests from 0, while
        // onLoadMore calls setData(3) and requests from 20.
        if (refreshType == 2 || refreshType == 1) {
            offset = 0;
        }
        mPresenter.getFound(userEntity.id, offset, refreshType);
    }

    @OnClick(R.id.float_btn)
    public void sendFound() {
        // Not logged in means nothing opens; any prompt is up to the base class's isLogin.
        if (!isLogin()) {
            return;
        }
        startActivity(IssueActivity.class);
    }

    @Override
    public void getFoundSuccess(FoundListEntity data, int refreshType) {
        // A null or empty page leaves offset unchanged, so the next load-more asks from the same
        // point.
        if (data.list != null && data.list.size() > 0) {
            // Example: offset 0 with a 10-item reply becomes 10, and the next type 3 request sends
            // 10.
            offset = offset + data.list.size();
            if (refreshType == 1 || refreshType == 2) {
                adapter.replaceAll(data.list);
            } else if (refreshType == 3) {
                adapter.addAll(data.list);
            }
            recyclerView.loadSuccess(data.list, refreshType);
        } else {
            // On load-more an empty page only ends the load-more state. For types 1 and 2 the
            // empty or null list still goes to loadSuccess along with its type.
            if (refreshType == 3) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.loadSuccess(data.list, refreshType);
            }
        }
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    public void likeSuccess(CommentLikeEntity data, int position) {
        // The server's liked flag is copied, and like_total moves by one to match it. liked == 1
        // adds one and any other value subtracts one, so a post at 5 likes shows 6 after a like
        // and 5 again after an unlike.
        adapter.getItem(position).liked = data.liked;
        if (data.liked == 1) {
            adapter.getItem(position).like_total += 1;
        } else {
            adapter.getItem(position).like_total -= 1;
        }
        // Only the changed row is redrawn.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(int position) {
        FoundEntity foundEntity = adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The post id is passed under the key foundId.
        bundle.putSerializable("foundId", foundEntity.id);
        startActivity(PublishDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        setData(1);
    }

    @Override
    public void onLoadMore() {
        setData(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataFound(UpDataFoundEvent event) {
        if (event != null) {
            // Any posted UpDataFoundEvent triggers a full refresh from offset 0.
            setData(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataUser(UpDataUserEvent event) {
        if (event != null) {
            // The stored user is read again before refreshing, because userEntity.id goes with
            // every feed and like request.
            userEntity = UserHelper.getUserInfo(getContext());
            setData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void like(int position) {
        if (!isLogin()) {
            return;
        }
        // The row's current liked flag picks the call: 1 sends unlike and any other value sends
        // like. The reply then updates the row in likeSuccess.
        if (adapter.getItem(position).liked == 1) {
            mPresenter.unLikePublish(userEntity.id, adapter.getItem(position).id, position);
        } else {
            mPresenter.likePublish(userEntity.id, adapter.getItem(position).id, position);
        }
    }

}
