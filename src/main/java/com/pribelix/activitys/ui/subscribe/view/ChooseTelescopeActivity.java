/*
 * Lists the telescopes for one observatory and returns the one the user taps. initViews reads
 * "observatory_id" and "typeSub", gives the type to the adapter and calls getData at once. getData
 * picks one of two SubApi endpoints by typeSub and replaces the adapter contents with the
 * response. Tapping a row returns the item under "telescope" with result code 103 and closes the
 * screen.
 */
package com.pribelix.activitys.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.TelescopeAdapter;
import com.pribelix.activitys.api.SubApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.TelescopeEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class ChooseTelescopeActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.recycle_telescope)
    CommRecyclerView recyclerView;
    private TelescopeAdapter adapter;
    private UserEntity userEntity;

    /**
     * Becomes 0 when the key is missing; only an explicit -1 leaves the body without a filter.
     */
    private int observatory_id = 0;

    private int typeSub = 1;
    @Override
    protected int createLayout() {
        return R.layout.activity_choose_telescope;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            observatory_id = bundle.getInt("observatory_id");
            // A missing key gives 0 here, so getData sends nothing; the default of 1 only holds
            // when the intent has no extras.
            typeSub = bundle.getInt("typeSub");
        }
        userEntity = UserHelper.getUserInfo(this);

        adapter = new TelescopeAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter learns the type before any row arrives.
        adapter.setType(typeSub);
        adapter.setItemClickListener(this);

        getData();
    }


    private void getData() {

        Flowable flowable = null;
        if (typeSub == 1) {
            Map map = new HashMap();
            if (observatory_id != -1) {
                map.put("observatory_id",observatory_id);
            }
            flowable = RetrofitHelper.createApi(SubApi.class).getTelescope1(createJsonBody(map));
        } else if (typeSub == 2) {
            Map map = new HashMap();
            if (observatory_id != -1) {
                map.put("observatory_id",observatory_id);
            }
            flowable = RetrofitHelper.createApi(SubApi.class).getTelescope2(createJsonBody(map));
        } else {
            return;
        }

        addSubscriber(flowable, new BaseSubscriber<HttpResult<TelescopeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<TelescopeEntity> response, int code) {
                // There is no empty check or paging; each response replaces the whole list.
                adapter.replaceAll(response.data.list);
                recyclerView.loadSuccess(response.data.list);
            }

            @Override
            protected void onFail(String message, int code, Object object) {
                showToast(message);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("telescope", adapter.getItem(position));
        // Callers must match result code 103 to read "telescope".
        setResult(103, intent);
        finish();
    }
}
