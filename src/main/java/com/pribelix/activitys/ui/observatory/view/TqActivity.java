/*
 * Loads the weather page for one observatory. initViews sets the title, reads observatory_id from
 * the extras and calls getData. getData posts the user id and the observatory id to the getTq
 * endpoint. On success it loads the returned url into the web view; on failure it shows the server
 * message. Nothing is requested when no id was passed or no user is stored.
 */
package com.pribelix.activitys.ui.observatory.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.api.ComApi;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.BaseSubscriber;
import com.pribelix.activitys.base.retrofit.HttpResult;
import com.pribelix.activitys.base.retrofit.RetrofitHelper;
import com.pribelix.activitys.base.widget.web.ComWebView;
import com.pribelix.activitys.entity.TqEntity;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.UserHelper;

import java.util.HashMap;

//天气预报
public class TqActivity extends BaseActivity {
    @BindView(R.id.web_com)
    ComWebView webView;
    @BindView(R.id.include_tv)
    TextView tvTitle;
    private UserEntity userEntity;
    /**
     * -1 means no id arrived, and getData then returns without making a request.
     */
    private int observatory_id = -1;

    @Override
    protected int createLayout() {
        return R.layout.activity_com_web;
    }

    @Override
    public void initViews() {
        tvTitle.setText(getString(R.string.tq));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            observatory_id = bundle.getInt("observatory_id", -1);
        }
        getData();
    }

    private void getData() {
        if (observatory_id == -1) {
            return;
        }
        userEntity = UserHelper.getUserInfo(this);
        if (userEntity == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Both values go into a map that createJsonBody turns into the request body.
        map.put("user_id", userEntity.id);
        map.put("observatory_id", observatory_id);
        // addSubscriber comes from BaseActivity, and the reply arrives through onSuccess or onFail
        // below.
        addSubscriber(RetrofitHelper.createApi(ComApi.class).getTq(createJsonBody(map)), new BaseSubscriber<HttpResult<TqEntity>>() {
            @Override
            protected void onSuccess(HttpResult<TqEntity> data, int code) {
                // Each level is checked, so a reply without data or a url leaves the page blank
                // and shows no message.
                if (data != null && data.data != null && data.data.url != null){
                    webView.loadWeb(data.data.url);
                }
            }

            @Override
            protected void onFail(String message, int code, Object data) {
                showToast(message);
            }

        });
    }
}
