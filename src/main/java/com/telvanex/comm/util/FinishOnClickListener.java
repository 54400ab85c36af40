/*
 * Click listener that finishes the activity it holds; UiHelper uses it as the default back action.
 */
package com.telvanex.comm.util;

import android.app.Activity;
import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	private final Activity activity;


	FinishOnClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
