/*
 * Returning true from onLongClick marks the long press as handled on the WebView it is set on.
 */
package com.telvanex.ui.widgets;

import android.view.View;

/**
 * Consumes long presses on the WebView, so no text selection or context menu appears.
 */
class LongPressListener implements View.OnLongClickListener {
	final MultiWebView webView;

	LongPressListener(MultiWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
