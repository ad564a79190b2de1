/*
 * Shows a paged list of information items for the stored user in a CommRecyclerView, loads it
 * through InformationPresenter, and opens InForDetailActivity for a tapped row. Each request
 * passes the user id, the current offset and a type code: 2 for the first load, 1 for
 * pull-to-refresh and 3 for load-more. getAllSuccess uses the same codes to decide whether to
 * replace or append rows. offset is the state shared by the loaders and the result callback, and
 * RefreshInformationEvent on EventBus triggers a refresh between initViews and onDestroy.
 */
package com.pribelix.activitys.ui.home.view;

import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.SjInformationAdapter;
import com.pribelix.activitys.base.BaseMvpFragment;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.InformationListEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.event.RefreshInformationEvent;
import com.pribelix.activitys.ui.home.HomeContract;
import com.pribelix.activitys.ui.home.presenter.InformationPresenter;
import com.pribelix.activitys.ui.subject.view.InForDetailActivity;
import com.pribelix.activitys.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationFragment extends BaseMvpFragment<InformationPresenter>
        implements HomeContract.InformationView ,OnItemClickListener, RefreshListener {


    @BindView(R.id.recycle_information)
    CommRecyclerView recyclerView;
    /*适配器*/
    private SjInformationAdapter adapter;
    /**
     * Counts the rows received since the last refresh and is sent as the paging start; for
     * example, a first page of 10 rows sets it to 10, a load-more of 10 more sets it to 20, and
     * onRefresh puts it back to 0.
     */
    private int offset = 0;
    private UserEntity userEntity;

    @Override
    protected int createLayout() {
        return R.layout.fragment_information;
    }

    @Override
    protected InformationPresenter createPresenter() {
        return new InformationPresenter();
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so refresh events are delivered between
        // those two points.
        EventBus.getDefault().register(this);
        userEntity = UserHelper.getUserInfo(getContext());
        adapter = new SjInformationAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshInformationEvent event) {
        if (event != null){
            onRefresh();
        }
    }

    @Override
    public void initData() {
        recyclerView.loadStart();
        setData(2);
    }

    private void setData(int type){
        mPresenter.getAllInformation(userEntity.id,offset,type);
    }

    @Override
    public void onRefresh() {
        // Reset before the request so the refreshed page starts at the first row instead of after
        // the rows already shown.
        offset = 0;
        setData(1);
    }

    @Override
    public void onLoadMore() {
        setData(3);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("inForId",adapter.getItem(position).id);
        startActivity(InForDetailActivity.class, bundle);
    }

    @Override
    public void getAllSuccess(InformationListEntity informationListEntity,int type) {
        // A null or empty list adds nothing to offset; load-more then only ends its loading state,
        // while types 1 and 2 still pass the list as is to loadSuccess.
        if (informationListEntity.list != null && informationListEntity.list.size() > 0){
            offset = offset + informationListEntity.list.size();
            switch (type){
                case 1:
                case 2:
                    adapter.replaceAll(informationListEntity.list);
                    break;
                case 3:
                    adapter.addAll(informationListEntity.list);
                    break;
            }
            recyclerView.loadSuccess(informationListEntity.list);
        }else {
            if (type == 3){
                recyclerView.loadMoreComplete();
            }else {
                recyclerView.loadSuccess(informationListEntity.list);
            }
        }
    }

    @Override
    public void showFails(String message) {
        showToast(message);
    }

    public void GoTop(){
        // recyclerView is null until the view is bound, so a call from the parent before then does
        // nothing.
        if (recyclerView != null){
            recyclerView.getRecyclerView().scrollToPosition(0);
        }
    }
}
