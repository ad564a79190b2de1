/*
 * Wraps a WebView inside a SwipeRefreshLayout with a progress bar, all inflated from one layout
 * and set up once in initViews. Page progress drives the progress bar, a pull-down calls the
 * registered refresh listener, and the web client keeps http and https links in this view. A load
 * error reported by the web client sets a flag that loadWeb clears on each new load, so getError
 * reports errors since the latest loadWeb call.
 */
package com.pribelix.activitys.base.widget.web;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribelix.activitys.R;

public class ComWebView extends LinearLayout {

    private boolean isError = false;

    public ComWebView(Context context) {
        super(context, null);
        initViews(context, null);
    }

    public ComWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private ProgressBar progressBar;
    private MyWebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Called from both constructors; inflating with attachToRoot true puts the children on this
     * layout, which the findViewById lookups below depend on.
     */
    private void initViews(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.base_js_web_view, this, true);
        progressBar = findViewById(R.id.pb_web);
        webView = findViewById(R.id.web_js);
        swipeRefreshLayout = findViewById(R.id.swipe);
        webView.setViewGroup(swipeRefreshLayout);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Each instance clears cache and history as it is built, so it starts with no cached pages
        // and an empty back stack.
        webView.clearCache(true);
        webView.clearHistory();
        webView.requestFocus();
        //支持js跟App交互
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setBlockNetworkImage(true);
        settings.setDomStorageEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT > 21) {
            // A secure page loads no plain-http scripts, frames or images.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Overrides the blocking set earlier in this method, so network images load once setup
        // ends.
        settings.setBlockNetworkImage(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onWebRefreshListener != null) {
                    onWebRefreshListener.webRefresh();
                }
                // The spinner is hidden right after the callback, so an asynchronous reload shows
                // no refreshing state; with no listener the pull does nothing else.
                swipeRefreshLayout.setRefreshing(false);
            }

        });
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // Pull-to-refresh starts only when the page is at its top, scrollY 0; at scrollY
                // 120 the gesture scrolls the page instead.
                return webView.getScrollY() > 0;
            }
        });
        //支持加载进度条
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same view and return true; other schemes
                // return false, so WebView handles them itself.
                if (url.startsWith("http://") || (url.startsWith("https://"))) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                isError = true;
            }
        });
    }


    public WebView getWebView() {
        if (webView != null)
            return webView;
        else
            return null;
    }

    public void loadWeb(String url) {
        Log.d("getPage", String.valueOf(url));
        // A null or empty url is ignored and leaves isError unchanged.
        if (url == null || url.isEmpty()) {
            return;
        }
        webView.loadUrl(url);
        // Reset after loadUrl starts the load; errors for that load arrive later through
        // onReceivedError and set the flag again.
        isError = false;
    }

    public boolean getError() {
        return isError;
    }


    private OnWebRefreshListener onWebRefreshListener;

    public interface OnWebRefreshListener {
        void webRefresh();
    }


    public void setOnWebRefreshListener(OnWebRefreshListener onWebRefreshListener) {
        this.onWebRefreshListener = onWebRefreshListener;
    }

}
