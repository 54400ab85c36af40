/*
 * A Handler bound to the main looper, so a message sent from ClickRunnable's background thread
 * runs performItemClick on the UI thread. adapterView, position and webView are read when the
 * message is handled, not when it was sent.
 */
package com.telvanex.ui.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main thread: a confirmed tap on the WebView clicks the list row it sits in.
 */
class ClickHandler extends Handler {
	final MultiWebView.ClickTouchListener listener;

	ClickHandler(MultiWebView.ClickTouchListener listener) {
		super(Looper.getMainLooper());
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// A WebView outside any list has no row to click, so the message is dropped.
		if (listener.adapterView == null)
			return;
		long id = listener.adapterView.getItemIdAtPosition(listener.position);
		listener.adapterView.performItemClick(listener.webView, listener.position, id);
	}
}
