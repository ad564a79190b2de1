/*
 * Lazily loaded list page that asks DataPresenter for order type 2 and shows the rows in a
 * DataAdapter in mode 1. On success the list replaces the adapter's contents. On failure the
 * loading state ends empty and a toast shows the message. Tapping share on a row opens the share
 * helper with a link built from that row's id.
 */
package com.pribelix.activitys.ui.data;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.DataAdapter;
import com.pribelix.activitys.base.BaseLazyFragment;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.MyDataResult;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.listener.YhListener;
import com.pribelix.activitys.utils.CustomShareListener;
import com.pribelix.activitys.utils.Helper;
import com.pribelix.activitys.utils.ShareCallback;
import com.pribelix.activitys.utils.UserHelper;

public class MajorFragment extends BaseLazyFragment<DataPresenter> implements DataContract.View, YhListener {
    @BindView(R.id.recycle_data)
    CommRecyclerView recyclerView;
    private DataAdapter adapter;

    private UserEntity userEntity;
    CustomShareListener customShareListener;

    @Override
    protected DataPresenter createPresenter() {
        return new DataPresenter();
    }

    @Override
    protected void lazyLoad() {
        // The loading state is shown again each time the lazy load runs, before the request is
        // sent.
        recyclerView.loadStart();
        setData();
    }

    @Override
    public void initViews() {
        super.initViews();
        userEntity = UserHelper.getUserInfo(getActivity());

        adapter = new DataAdapter(getActivity(), 1);
        recyclerView.setAdapter(adapter);
        adapter.setYhListener(this);
        recyclerView.loadStart();
    }

    private void setData() {
        // Reads userEntity, which initViews sets, so initViews must have run before this is
        // called.
        mPresenter.getMyData(Integer.valueOf(userEntity.id), 2);
    }

    @Override
    protected int createLayout() {
        // Uses the same layout as OrdinaryFragment; both bind recycle_data.
        return R.layout.fragment_ordinary;
    }

    @Override
    public void getDataSuccess(MyDataResult result) {
        adapter.replaceAll(result.list);
        // The adapter is filled first, and then the same list is passed on to end the loading
        // state.
        recyclerView.loadSuccess(result.list);
    }

    @Override
    public void showFail(String msg) {
        // Passing null ends the loading indicator without adding any rows.
        recyclerView.loadSuccess(null);
        showToast(msg);
    }

    @Override
    public void onUse(int index) {

    }

    @Override
    public void onShare(int index) {
        // index is the row position in adapter.mData. The text includes that row's target_name,
        // and no image URL is passed, so only the launcher icon goes with the share.
        customShareListener = Helper.getHelp().shareOpen(getActivity(),
                "https://photo-share.example/index/share/order.html?id=" + adapter.mData.get(index).id,//链接
                "快来看看我拍的星空大片吧~",//抬头
                "我用趣拍星APP拍摄了" + adapter.mData.get(index).target_name + "，好震撼！",//讲述
                null,
                R.mipmap.ic_launcher,
                new ShareCallback() {
                    @Override
                    public void onShareResult(String code, int type) {
                    }

                    @Override
                    public void onShareType(String type) {

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
