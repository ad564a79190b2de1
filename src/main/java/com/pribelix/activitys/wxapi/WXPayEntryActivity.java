/*
 * Receives WeChat Pay results as the activity the SDK starts, parsing the launch intent or a new
 * intent and acting only on pay responses. A success opens the payment-success screen and asks
 * AppManager to finish the subscription-confirm screen. A cancel or a failure shows a toast, and
 * the activity then finishes.
 */
package com.pribelix.activitys.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.utils.AppManager;
import com.pribelix.activitys.ui.subscribe.view.ConfirmSubActivity;
import com.pribelix.activitys.ui.subscribe.view.PaySuccessActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected int createLayout() {
        return R.layout.account_pay_result;
    }

    @Override
    public void initViews() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String message;
        // Responses that are not payments are ignored and leave this activity open, because
        // finish() sits inside this branch.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 and -2 are the SDK's ERR_OK and ERR_USER_CANCEL codes; any other code counts as a
            // failure.
            if (resp.errCode == 0) {
                startActivity(PaySuccessActivity.class);
                // AppManager is asked to finish ConfirmSubActivity after the success screen has
                // been started.
                AppManager.getInstance().finishActivity(ConfirmSubActivity.class);
            } else if (resp.errCode == -2) {
                message = getString(R.string.recharge_cancel);
                showToast(message);
            } else {
                message = getString(R.string.recharge_failed);
                showToast(message);
            }
            finish();
        }
    }
}
