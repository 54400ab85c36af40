/*
 * Holds one static Toast, so the cancel-and-replace spans every caller in the process; the new
 * toast is built on the application context so it does not hold the caller's activity.
 */
package com.telvanex.ui.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes application-wide toasts. Making a new one cancels the previous one, so a new message
 * replaces the one still on screen instead of queueing behind it. The caller shows it.
 */
public class ToastMaker {

	private static Toast lastToast;

	public static Toast makeText(Context context, CharSequence text, int duration) {
		Context appContext = context.getApplicationContext();
		// Falls back to the given context when it has no application context.
		if (appContext == null)
			appContext = context;
		if (lastToast != null)
			lastToast.cancel();
		lastToast = Toast.makeText(appContext, text, duration);
		return lastToast;
	}
}
