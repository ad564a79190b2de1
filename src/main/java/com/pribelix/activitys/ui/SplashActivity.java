/*
 * Splash screen that gates startup on a privacy dialog and then picks the first real screen. The
 * dialog cannot be dismissed by back or outside taps. Agreeing initialises the cloud and WeChat
 * SDKs and then fetches one cloud record. If that record's serverData has isshow equal to 1, its
 * URL opens in an external browser. Otherwise, or if the fetch fails, toMian opens login or main
 * depending on the stored user and closes the splash. Declining closes the splash without starting
 * any SDK.
 */
package com.pribelix.activitys.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.Toast;

import cn.leancloud.AVOSCloud;
import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;

import com.MD5;
import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.dialog.AlertDialog;
import com.pribelix.activitys.ui.account.view.LoginActivity;
import com.pribelix.activitys.ui.home.MainActivity;
import com.pribelix.activitys.ui.web.ComWebActivity;
import com.pribelix.activitys.utils.UserHelper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SplashActivity extends BaseActivity {

    private AlertDialog privacyPolicyDialog;

    /**
     * Builds a signed query map. time is Unix seconds, and secret is the MD5 of a fixed prefix
     * joined to that same time value, so both entries come from one clock reading and stay
     * consistent.
     */
    public HashMap<String, Object> getQueryMap() {
        long time = System.currentTimeMillis() / 1000;

        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("time", time);
        queryMap.put("secret", MD5.toMD5("youxin" + time));
        return queryMap;
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 so the int cast rounds to
     * nearest. For example, 280 dp at density 2.75 gives 770 + 0.5 = 770.5, which casts to 770.
     */
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void initViews() {

        // The SDK setup and routing query are started only from this dialog's agree button.
        showPrivacyPolicyDialog();
    }

    public void showPrivacyPolicyDialog() {
        try {
            // setCancelable(false) forces an explicit agree or decline. The width is fixed at 280
            // dp converted to pixels, and the height wraps the content.
            privacyPolicyDialog = new AlertDialog.Builder(this).addDefaultAnimation()
                    .setContentView(R.layout.dialog_privacy_policy)
                    .setCancelable(false)
                    .setWidthAndHeight(dp2px(this, 280), WindowManager.LayoutParams.WRAP_CONTENT).

                            setOnClickListener(R.id.tv_privacy_policy, v -> {
                                // Both policy links open the same bundled asset page in the in-app
                                // web screen and leave the dialog showing.
                                ComWebActivity.start(SplashActivity.this, "file:///android_asset/user_agger.html", true);
                            }).

                            setOnClickListener(R.id.tv_privacy_policy2, v -> {
                                ComWebActivity.start(SplashActivity.this, "file:///android_asset/user_agger.html", true);
                            }).setOnClickListener(R.id.tv_no_used, v -> {
                                Toast.makeText(SplashActivity.this, "不同意隐私政策，无法正常使用App，请退出App，重新进入", Toast.LENGTH_SHORT).show();
                                privacyPolicyDialog.dismiss();
                                finish();
                            }).setOnClickListener(R.id.tv_agree, v -> {
                                // initSdk must run before init, because init's query goes through
                                // the cloud SDK that initSdk configures.
                                privacyPolicyDialog.dismiss();
                                initSdk();
                                init();
                            }).create();
            privacyPolicyDialog.show();
        } catch (Exception e) {
        }

    }

    private void initSdk() {
        AVOSCloud.initialize(this, "YOUR_LEAN_APP_ID", "YOUR_LEAN_APP_KEY", getString(R.string.lean_server_url));
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true).registerApp("YOUR_WX_APP_ID");
    }

    private void init() {
        // Fetches one record by a fixed object ID from the UserBean class; its serverData decides
        // the next screen.
        AVQuery<AVObject> query = new AVQuery<>("UserBean");
        query.getInBackground("61acb7c1a92030731d20a8e6")
                .subscribe(new Observer<AVObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AVObject object) {
//                        object是获得的数据项
                        HttpJsonBean<LeanBean> bean = new HttpJsonBean(JSON.toJSONString(object), LeanBean.class);
                        // Only a record whose serverData has isshow equal to 1 opens the URL, and
                        // that branch does not finish the splash. A null bean, null serverData or
                        // any other isshow value falls back to toMian.
                        if (bean.getBean() != null && bean.getBean().getServerData() != null&&bean.getBean().getServerData().getIsshow() == 1) {
                            openBrowser(bean.getBean().getServerData().getUrl());
                        }else {
                            toMian();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch, such as no network, routes the same way as isshow not
                        // being 1, so startup continues.
                        toMian();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private AbortableFuture<LoginInfo> loginRequest;

    @Override
    protected int createLayout() {
        return R.layout.activity_splash;
    }

    private void toLogin(String url) {
        ComWebActivity.start(this, url, true);
        finish();
    }

    public void openBrowser(String url) {
        // An implicit VIEW intent lets the system choose a handler for the URL. startActivity
        // throws ActivityNotFoundException if none matches.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    private void toMian() {
        // A null stored user means no saved session, so login opens; otherwise main opens. finish
        // removes the splash from the back stack.
        if (UserHelper.getUserInfo(this) == null) {
            startActivity(LoginActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
        finish();
    }
}
