/*
 * Keeps link navigation inside the catering WebView. Every requested URL is loaded into the same
 * view and true is returned, so WebView does not handle the URL on its own.
 */
package com.telvanex.ui.acitivty.profile;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * web客户端
 */
class JoinCateringWebViewClient extends WebViewClient {

	final JoinCateringActivity joinCateringActivity;

	JoinCateringWebViewClient(JoinCateringActivity inJoinCateringActivity) {
		joinCateringActivity = inJoinCateringActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		view.loadUrl(url);
		return true;
	}
}
