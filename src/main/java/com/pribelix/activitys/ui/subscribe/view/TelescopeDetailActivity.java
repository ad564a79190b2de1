/*
 * Shows a telescope's observation timetable, which it loads once from the server for the telescope
 * id passed in the extras. The response list replaces the adapter's rows, and the recycler view is
 * told when loading has finished. A failed request shows the server's message.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.os.Bundle;
import android.view.View;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.TelescopeDetailAdapter;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.TelescopeDataEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 望远镜的观测时间表：每天一行，列出当天各时段及其已预约的部分。Opened from TelescopeAdapter with
 * "telescopeId".
 */
public class TelescopeDetailActivity extends BaseActivity {

    private CommRecyclerView recyclerView;
    private TelescopeDetailAdapter adapter;
    /**
     * -1 means no telescope was passed; nothing is requested then.
     */
    private int telescopeId = -1;

    @Override
    protected int createLayout() {
        return R.layout.activity_telescope_detail;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            telescopeId = bundle.getInt("telescopeId", -1);
        }
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycle_telescope_detail);
        adapter = new TelescopeDetailAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Without an id there is nothing to ask for, so the list never starts loading.
        if (telescopeId == -1) {
            return;
        }
        recyclerView.loadStart();
        UserEntity userEntity = UserHelper.getUserInfo(this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("telescope_id", telescopeId);
        addSubscriber(RetrofitHelper.createApi(SubApi.class).getTelescopeTime(createJsonBody(map)),
                new BaseSubscriber<HttpResult<TelescopeDataEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<TelescopeDataEntity> data, int code) {
                        // If the response carries no list, the adapter keeps what it had, and
                        // loadSuccess receives the adapter's current data rather than null.
                        if (data.data != null && data.data.list != null) {
                            adapter.replaceAll(data.data.list);
                        }
                        recyclerView.loadSuccess(adapter.getData());
                    }

                    @Override
                    protected void onFail(String msg, int code, Object obj) {
                        // On failure the list is told loading has ended without data, and the
                        // message is shown as a toast.
                        recyclerView.loadSuccess(null);
                        showToast(msg);
                    }
                });
    }
}
