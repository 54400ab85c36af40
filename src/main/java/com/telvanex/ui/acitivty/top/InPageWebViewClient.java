/*
 * Keeps link navigation inside the same WebView: each URL is loaded into the view itself and
 * reported as handled.
 */
package com.telvanex.ui.acitivty.top;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InPageWebViewClient extends WebViewClient {
    final NewsDetailActivity activity;

    InPageWebViewClient(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
