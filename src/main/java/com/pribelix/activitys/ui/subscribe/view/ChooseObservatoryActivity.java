/*
 * Lists observatories and returns the one the user taps. The "type" extra selects one of two
 * ComApi endpoints: 1 can be filtered by "aster_id", and 2 is unfiltered. setData runs the request
 * and passes the rows to both the adapter and the CommRecyclerView. initData and pull-to-refresh
 * both load in replace mode. Tapping a row returns the adapter item under "target_name" with
 * result code 102 and closes the screen.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.ChooseObservatoryAdapter;
import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.listener.RefreshListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.ObservatoryListEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class ChooseObservatoryActivity extends BaseActivity implements RefreshListener, OnItemClickListener {

    @BindView(R.id.recycle_choose)
    CommRecyclerView recyclerView;
    private ChooseObservatoryAdapter adapter;
    private UserEntity userEntity;
    private int offset = 0;


    /**
     * Defaults to 1 when absent; with any value other than 1 or 2, setData makes no request.
     */
    private int typeSub = 1;
    /**
     * -1 means the request carries no body filter.
     */
    private int celestial_body_id = -1;

    @Override
    protected int createLayout() {
        return R.layout.activity_choose_observatory;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            typeSub = bundle.getInt("type", 1);
            celestial_body_id = bundle.getInt("aster_id", -1);
        }
        userEntity = UserHelper.getUserInfo(this);

        adapter = new ChooseObservatoryAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(this);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void initData() {
        // Puts the list into its loading state before the first request.
        recyclerView.loadStart();
        setData(2);
    }

    // type: 1 and 2 replace the list, 3 appends to it
    private void setData(final int type) {
        Flowable flowable = null;
        if (typeSub == 1) {
            Map map = new HashMap();
            if (celestial_body_id != -1) {
                map.put("celestial_body_id", celestial_body_id);
            }
            // celestial_body_id is only sent when it is not -1; otherwise the JSON body is empty.
            flowable = RetrofitHelper.createApi(ComApi.class).getAllObservatory1(createJsonBody(map));
        } else if (typeSub == 2) {
            Map map = new HashMap();
            flowable = RetrofitHelper.createApi(ComApi.class).getAllObservatory2(createJsonBody(map));
        } else {
            return;
        }

        addSubscriber(flowable, new BaseSubscriber<HttpResult<ObservatoryListEntity>>() {

            @Override
            protected void onSuccess(HttpResult<ObservatoryListEntity> response, int code) {
                // Example: a first load with 10 rows replaces the adapter contents with those 10
                // rows and reports success with type 2.
                if (response.data.list != null && response.data.list.size() > 0) {

                    offset += response.data.list.size();
                    switch (type) {
                        case 1:
                        case 2:
                            adapter.replaceAll(response.data.list);
                            break;

                        case 3:
                            adapter.addAll(response.data.list);
                            break;
                    }
                    recyclerView.loadSuccess(response.data.list, type);

                } else {
                    // With an empty or null list, a load-more just ends; any other load still
                    // reports success with that list and type.
                    if(type == 3){
                        recyclerView.loadMoreComplete();
                    } else {
                        recyclerView.loadSuccess(response.data.list, type);
                    }
                }
            }

            @Override
            protected void onFail(String message, int code, Object object) {
                // Failures only show the message; the recycler view is not told here.
                showToast(message);
            }

        });
    }

    @Override
    public void onRefresh() {
        // Refresh uses type 2 and so replaces the rows instead of appending.
        setData(2);
    }

    // The endpoint is not paged (offset is never sent), so there is nothing more to load.
    @Override
    public void onLoadMore() {
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("target_name", adapter.getItem(position));
        // Callers must match result code 102 to read "target_name".
        setResult(102, intent);
        finish();
    }

}
