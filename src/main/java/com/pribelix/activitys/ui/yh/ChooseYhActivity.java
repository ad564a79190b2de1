/*
 * Shows a list of coupons handed in by the caller and returns the one the user taps. A coupon
 * whose is_own is 0 is first claimed through the getCoupon request; on success the entry is marked
 * owned and redrawn, and the screen stays open. Tapping an owned coupon puts it in the result
 * Intent under "entity" and finishes with RESULT_OK.
 */
package com.pribelix.activitys.ui.yh;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.YhNewAdapter;
import com.pribelix.activitys.api.OrderApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.entity.YhEntity;
import com.pribelix.activitys.utils.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择优惠券界面
 */

public class ChooseYhActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.recycle_yh)
    CommRecyclerView recyclerView;

    YhNewAdapter adapter;

    @Override
    public void initViews() {
        adapter = new YhNewAdapter(this, 1);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    public void initData() {
        recyclerView.loadStart();
        setData();
    }

    private void setData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The caller puts a serializable List of YhEntity.Yh under "entity"; the cast is
            // unchecked, and with the key missing null goes to both replaceAll and loadSuccess, as
            // it does when there are no extras.
            List<YhEntity.Yh> entities = (List<YhEntity.Yh>) bundle.getSerializable("entity");
            adapter.replaceAll(entities);
            recyclerView.loadSuccess(entities);
        }
        else {
            recyclerView.loadSuccess(null);
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_yh;
    }

    @Override
    public void onItemClick(int position) {
        if (adapter.getItem(position).is_own == 0 ) {
            getYh(adapter.getItem(position).id, position);
        }
        else {
            Intent intent = new Intent();
            intent.putExtra("entity", adapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     *  处理领取优惠券
     * @param coupon_id
     * @param position
     */
    private void getYh(int coupon_id, final int position){
        UserEntity userEntity = UserHelper.getUserInfo(this);
        Map<String, Object> params = new HashMap<>();
        // userEntity.id is a String parsed with Integer.valueOf here, so a non-numeric id throws
        // NumberFormatException before any request; YhModel sends the same id unparsed.
        params.put("user_id", Integer.valueOf(userEntity.id));
        params.put("coupon_id", coupon_id);
        showBaseLoading();
        addSubscriber(RetrofitHelper.createApi(OrderApi.class).getCoupon(createJsonBody(params)),
                new BaseSubscriber<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult httpResult, int code) {
                        hideBaseLoading();
                        // position was captured when the request started, so this flips whatever
                        // item holds that index when the reply arrives; once is_own is 1, the next
                        // tap returns the coupon.
                        adapter.getItem(position).is_own = 1;
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onFail(String message, int code, Object data) {
                        hideBaseLoading();
                        showToast(message);
                    }
                });
    }
}
