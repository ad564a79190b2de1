/*
 * Sends WeChat authorization requests and receives WeChat's replies as the activity the SDK
 * starts. Each of the three static starters sends a SendAuth request with its own state string.
 * When WeChat answers, initViews or onNewIntent hands the intent to the SDK, which calls onResp.
 * onResp matches the state and posts a login, bind or user-info event carrying the auth code on
 * EventBus. Share results and failures show toasts, and every handled request or reply ends by
 * finishing the activity.
 */
package com.pribelix.activitys.wxapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.event.BindWxEvent;
import com.pribelix.activitys.event.WxGetUserEvent;
import com.pribelix.activitys.event.WxLoginEvent;
import com.pribelix.activitys.ui.SplashActivity;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "APP_WX";
    private IWXAPI api;
    private static Context mContext;
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * 调用微信登录
     */
    public static void wxLogin(Context context) {
        // The static field keeps the application context, not the calling screen.
        mContext = context.getApplicationContext();
        // The third argument turns on the SDK's signature check, and registerApp runs before
        // sendReq so that the request goes out under this app id.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string comes back in SendAuth.Resp.state and is the only thing onResp uses to
        // tell login, bind and user-info replies apart, so it must match the literal checked
        // there.
        req.state = "login";
        wxapi.sendReq(req);
    }

    /**
     * 绑定微信账号
     */
    public static void wxBind(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // "band" must stay in step with the "band" check in onResp, which posts a BindWxEvent.
        req.state = "band";
        wxapi.sendReq(req);
    }

    /**
     * WX获取信息
     */
    public static void wxGetUser(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // This matches the "userInfo" branch in onResp, which posts a WxGetUserEvent.
        req.state = "userInfo";
        wxapi.sendReq(req);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_vx_result;
    }

    @Override
    public void initViews() {
        // Unlike the starters, this instance has the signature check off. handleIntent parses the
        // launch intent and calls back onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when this instance is reused, and the new reply is
        // then parsed the same way as at creation.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e(TAG, "onReq: >>>");
        // Only show-message requests do anything, by opening the splash screen; every request type
        // then finishes this activity.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        finish();
    }


    @Subscribe
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;

        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e(TAG, "onResp: >>>");

        // The outer switch picks the outcome by error code, and the inner switch picks the
        // operation by type. For example, ERR_USER_CANCEL with type COMMAND_SENDAUTH shows the
        // login-cancelled toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    // COMMAND_SENDAUTH is an auth response, so the SendAuth cast holds.
                    // COMMAND_SENDMESSAGE_TO_WX is a share.
                    case ConstantsAPI.COMMAND_SENDAUTH://登录成功
                        SendAuth.Resp sendResp = (SendAuth.Resp) baseResp;
                        // Objects.equals accepts a null state, which falls through the three
                        // checks to updateCodeToService.
                        if (Objects.equals(sendResp.state, "login")) {
                            EventBus.getDefault().post(new WxLoginEvent(sendResp.code));
                        } else if (Objects.equals(sendResp.state, "band")) {
                            EventBus.getDefault().post(new BindWxEvent(sendResp.code));
                        } else if (Objects.equals(sendResp.state, "userInfo")) {
                            EventBus.getDefault().post(new WxGetUserEvent(sendResp.code));
                        } else {
                            updateCodeToService(sendResp.code);
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://分享成功
                        Log.e(TAG, "onResp: >>>分享成功");
                        showToast("分享成功");
                        break;
                    default:
                        break;

                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH://登录取消
                        showToast("登录取消");
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://分享取消
                        showToast("分享取消");
                        break;
                    default:
                        break;
                }
                break;
            // A denied authorization shows nothing and only finishes below.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            // Any other error code gets the failure toast for its operation type.
            default:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH://登录失败
                        showToast("登录失败");
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://分享失败
                        showToast("分享失败");
                        break;
                    default:
                        break;
                }
                break;
        }
        // This runs for every outcome, so the activity does not stay open after a reply.
        finish();

    }


    private void updateCodeToService(String code) {

    }

    private void bindOpenId(String openId) {

    }

    private void getUserInfo(final String accessToken) {

    }


    /**
     * This only logs the uid and shows the base loading indicator.
     */
    private void bindAccount(String uid) {
        Log.e("dev", "bandAccount: " + uid);
        showBaseLoading();
    }

    private void getWxUserInfo(String accessToken, String openId) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
    }

    private static String buildTransaction(final String type) {
        // The current millisecond time is appended to the type: "img" at 1000 ms gives "img1000",
        // and a null type gives just "1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
