/*
 * A tap starts this on a thread of its own; it sleeps, then checks the shared static tapFlag and
 * time under a class lock, and only then posts to the listener's handler. A claimed tap clears the
 * flag and goes no further.
 */
package com.telvanex.ui.widgets;

/**
 * Runs on its own thread after a tap on the WebView. It waits briefly so that a page script can
 * claim the tap (the script sets tapFlag); an unclaimed tap that is not a repeat of the last one
 * is handed to the main thread as a row click.
 */
class ClickRunnable implements Runnable {
	/** How long a page script has to claim the tap. */
	private static final long CLAIM_WAIT = 300;
	/** Taps closer together than this count as one. */
	private static final long REPEAT_GAP = 500;

	final MultiWebView.ClickTouchListener listener;

	ClickRunnable(MultiWebView.ClickTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(CLAIM_WAIT);
		} catch (InterruptedException e) {
			// An interrupted wait counts as no tap: nothing is clicked.
			return;
		}
		// tapFlag and time are static, so every WebView's taps share one claim flag and one repeat
		// window.
		synchronized (MultiWebView.ClickTouchListener.class) {
			if (MultiWebView.ClickTouchListener.tapFlag) {
				// The page handled this tap itself.
				MultiWebView.ClickTouchListener.tapFlag = false;
				return;
			}
			long now = System.currentTimeMillis();
			// Example: last click at 1000 ms, now 1400 ms gives 400 < 500, so it is dropped
			// without moving time; a tap at 1600 ms would then pass.
			if (now - MultiWebView.ClickTouchListener.time < REPEAT_GAP)
				return;
			MultiWebView.ClickTouchListener.time = now;
		}
		// Sent outside the lock, so the main thread is never made to wait on it.
		listener.handler.sendEmptyMessage(0);
	}
}
