/*
 * Ends the loading state of a web view and keeps navigation inside it. Every link goes back
 * through ComponentViews.loadUrl, which checks the connection and the URL format before loading.
 * Both the newer and the deprecated callbacks return true, which cancels the WebView's own
 * navigation. Both cast the view's context to Activity.
 */
package com.norberen.registrasiolymptrade.hlp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * Client for web view page loading.
 */

final class PageLoadClient extends WebViewClient {
    final WebView webView;
    final RelativeLayout loadingLayout;

    PageLoadClient(WebView webView, RelativeLayout loadingLayout) {
        this.webView = webView;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Reverses what loadUrl set up: the spinner is hidden and the web view is shown again.
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        ComponentViews.loadUrl((Activity) view.getContext(), webView, loadingLayout, url);
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ComponentViews.loadUrl((Activity) view.getContext(), webView, loadingLayout, url);
        return true;
    }

}
