/*
 * Lazily loaded list page that asks DataPresenter for order type 1 and shows the rows in a
 * DataAdapter in mode 0. On success the list replaces the adapter's contents. On failure the
 * loading state ends empty and a toast shows the message. Sharing a row sends a link built from
 * its id, and also sends its first result image when it has one.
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

public class OrdinaryFragment extends BaseLazyFragment<DataPresenter> implements DataContract.View, YhListener {
    @BindView(R.id.recycle_data)
    CommRecyclerView recyclerView;
    private DataAdapter adapter;

    private UserEntity userEntity;
    CustomShareListener customShareListener;
    /**
     * Image URL for the share in progress; it is reset at the start of every onShare.
     */
    String urlShare=null;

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

        adapter = new DataAdapter(getActivity(), 0);
        adapter.setYhListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.loadStart();
    }

    private void setData() {
        // Reads userEntity, which initViews sets, so initViews must have run before this is
        // called.
        mPresenter.getMyData(Integer.valueOf(userEntity.id), 1);
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_ordinary;
    }

    @Override
    public void getDataSuccess(MyDataResult result) {
        adapter.replaceAll(result.list);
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
        // Resetting first stops a row without images from reusing the previous row's image. For
        // example, a result of ["a","b"] shares "a", while a null or empty result shares null.
        urlShare=null;
        if (adapter.mData.get(index).result!=null&&adapter.mData.get(index).result.size()>0){
            urlShare=adapter.mData.get(index).result.get(0);
        }

        // The text includes the row's target_name, and the launcher icon goes along with the
        // optional image URL.
        customShareListener = Helper.getHelp().shareOpen(getActivity(),
               "https://photo-share.example/index/share/order.html?id=" + adapter.mData.get(index).id,//链接
                "快来看看我拍的星空大片吧~",//抬头
                "我用趣拍星APP拍摄了" + adapter.mData.get(index).target_name + "，好震撼！",//讲述
                urlShare,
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
