/*
 * Opens a screen hosting a ComWebView that shows either a web address or a raw HTML string, chosen
 * by a flag. The static start method packs both into the Intent extras under "url" and "isUrl",
 * and initViews reads them back, so the two keys must stay in step.
 */
package com.pribelix.activitys.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;
import com.pribelix.activitys.base.widget.web.ComWebView;

public class ComWebActivity extends BaseActivity {

    @BindView(R.id.web_com)
    ComWebView webView;

    /**
     *  打开H5页面
     * @param context
     * @param url
     * @param isUrl
     */
    public static void start(Context context, String url, boolean isUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isUrl", isUrl); //是否是URL
        Intent intent = new Intent(context, ComWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is loaded and the view stays blank; a missing "isUrl" defaults to
        // false, so the string is treated as HTML.
        if (bundle != null) {
            String url = bundle.getString("url");
            boolean isUrl = bundle.getBoolean("isUrl", false);
            if (isUrl) {
                webView.loadWeb(url);
            }
            else {
                webView.getWebView().loadData(url, "text/html; charset=UTF-8", null);
            }
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_com_web;
    }
}
