/*
 * Lets the user submit a trimmed reason text for one order and posts it to the order service. The
 * order id comes from the intent extras in initViews, and commit checks that the text is not blank
 * before it calls commitApply. commitApply puts the user id, order id and text into a map and
 * sends it as a JSON body through OrderApi.service. A loading indicator covers the request;
 * success shows a toast and closes the screen, and failure shows the returned error message.
 */
package com.pribelix.activitys.ui.order.view;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.OrderApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class ApplyOrderActivity extends BaseActivity {

    @BindView(R.id.ed_reason)
    EditText edReason;

    /**
     * The value -1 means no order id arrived in the extras; while it holds, commitApply returns
     * without sending anything.
     */
    private int order_id = -1;

    private UserEntity userEntity;

    @Override
    protected int createLayout() {
        return R.layout.activity_apply_order;
    }

    @Override
    public void initViews() {
        // Read once here, and commitApply later reads userEntity.id from it, so it must be
        // non-null by the time the user commits.
        userEntity = UserHelper.getUserInfo(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order_id = bundle.getInt("order_id", -1);
        }
    }

    @OnClick(R.id.tv_commit)
    public void commit() {
        // The text is trimmed first, so input of only spaces counts as empty and gets the prompt
        // toast.
        if (edReason.getText().toString().trim().isEmpty()) {
            showToast(getString(R.string.input_reason));
            return;
        }
        commitApply(edReason.getText().toString().trim());
    }

    private void commitApply(String content) {
        // With no order id the method returns silently, without a request or a message.
        if (order_id == -1) {
            return;
        }
        // Both callbacks below hide the loading indicator, so each path must keep its
        // hideBaseLoading call or the indicator stays up.
        showBaseLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id",userEntity.id);
        map.put("order_id",order_id);
        map.put("content",content);
        // The map is turned into a JSON request body by createJsonBody, and addSubscriber
        // registers the call with the base activity.
        addSubscriber(RetrofitHelper.createApi(OrderApi.class).service(createJsonBody(map)), new BaseSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result, int code) {
                hideBaseLoading();
                showToast(getString(R.string.apply_success));
                // The screen closes only on success; on failure it stays open with the text still
                // entered, so the user can retry.
                finish();
            }

            @Override
            protected void onFail(String errorMsg, int errorCode, Object data) {
                hideBaseLoading();
                showToast(errorMsg);
            }
        });
    }
}
